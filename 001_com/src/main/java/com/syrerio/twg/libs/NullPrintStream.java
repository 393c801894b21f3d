package com.syrerio.twg.libs;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * A PrintStream that discards everything printed to it.
 */
public class NullPrintStream extends PrintStream
{
    public NullPrintStream()
    {
        // Everything written is discarded; only the formatting is still done.
        super(OutputStream.nullOutputStream());
    }
}
