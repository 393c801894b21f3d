package com.syrerio.twg.log;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The remote log of this machine: each record is appended to the log file of its TWGLogImpl, in
 * the file's own record format, by an append of its own, so processes that log to one file do
 * not mix their records.
 */
public class TWGRemoteLogDefaultImplFactory implements TWGRemoteLogFactory {

    public void initialize(boolean localWriter) {
        // nothing to set up: the files are opened for each record
    }

    public boolean isPrepend4() {
        // Records go to the file unprefixed, the same as TWGLogMsg.writeToFile writes them.
        return false;
    }

    public TWGRemoteLog create(TWGLogImpl log) {
        final String path = log.logPath;
        return new TWGRemoteLog() {
            public void write(byte[] record) {
                // The file is opened in append mode for each record, so each write lands at the
                // current end of the file even when another process appended meanwhile.
                try (FileOutputStream out = new FileOutputStream(path, true)) {
                    out.write(record);
                } catch (IOException e) {
                    // a record that cannot be written is lost; there is no log to tell
                }
            }
        };
    }

    public void updateParms() {
        // the records carry everything; there are no parameters to pass on
    }
}
