/*
 * Reads a RAS log file into TWGRasMsg records one after another until its bytes run out, and joins
 * their texts one per line.
 */
package com.syrerio.twg.log;

import com.syrerio.twg.libs.TWGByteArrayInputStr;

import java.io.File;
import java.io.IOException;
import java.io.UTFDataFormatException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the records of a RAS log the way RasView does.
 */
class RasLog {
    static List<TWGRasMsg> read(File log) throws IOException {
        List<TWGRasMsg> records = new ArrayList<>();
        // A log that does not exist yet gives an empty list rather than an error.
        if (!log.exists()) {
            return records;
        }
        byte[] bytes = Files.readAllBytes(log.toPath());
        TWGByteArrayInputStr in = new TWGByteArrayInputStr(bytes, 0, bytes.length);
        try {
            // Records are stored back to back, so each read starts where the previous one ended.
            while (in.available() > 0) {
                TWGRasMsg msg = new TWGRasMsg();
                msg.readTWGByteArray(in);
                records.add(msg);
            }
        } catch (UTFDataFormatException e) {
            // the last record is still being written
        }
        return records;
    }

    static String texts(File log) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (TWGRasMsg msg : read(log)) {
            // Each record's text ends with a newline, so tests can search the log line by line.
            sb.append(msg.text()).append('\n');
        }
        return sb.toString();
    }
}
