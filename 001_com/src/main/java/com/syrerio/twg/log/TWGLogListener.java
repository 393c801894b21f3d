package com.syrerio.twg.log;

/**
 * Receives the messages of a log from the native log engine (see TWGLog.attachListener).
 */
public interface TWGLogListener {
}
