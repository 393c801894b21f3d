package com.syrerio.twg.log;

import java.io.Writer;

/**
 * A Writer whose lines become RAS records of one component: debug records for the debug types,
 * error records otherwise. TWGRas prints stack traces through it.
 */
public class TWGRasWriter extends Writer {

    private long component;
    private int type;
    private TWGRasLogger log;
    private StringBuffer line = new StringBuffer();

    public TWGRasWriter(long component, int type, TWGRasLogger log) {
        this.component = component;
        this.type = type;
        this.log = log;
    }

    public void write(char[] cbuf, int off, int len) {
        for (int i = off; i < off + len; i++) {
            if (cbuf[i] == '\n') {
                writeLine();
            } else if (cbuf[i] != '\r') {
                line.append(cbuf[i]);
            }
        }
    }

    /**
     * Writes only a line still waiting for its newline; a flush with nothing pending logs nothing.
     */
    public void flush() {
        if (line.length() > 0) {
            writeLine();
        }
    }

    public void close() {
        flush();
    }

    private void writeLine() {
        String text = line.toString();
        line.setLength(0);
        // Any type other than the two debug types becomes an error record.
        if (type == TWGRas.RAS_MSG_DEBUG) {
            log.formatDebug(component, text);
        } else if (type == TWGRas.RAS_MSG_DEBUGH) {
            log.formatDebugH(component, text);
        } else {
            log.formatError(component, text);
        }
    }
}
