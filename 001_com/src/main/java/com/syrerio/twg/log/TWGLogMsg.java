package com.syrerio.twg.log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;

/**
 * One record of a log file. Written as (DataOutput, big-endian): category (8 bytes), level (4),
 * correlator (4), time in seconds (4), milliseconds (2), the text (writeUTF) and the length (4)
 * and bytes of a data block, empty for text records. TWGRasMsg reads the records back.
 */
public class TWGLogMsg {

    /**
     * Longest text a record holds: writeUTF takes at most 65535 bytes, up to 3 per char.
     */
    private static final int MAX_TEXT = 21845;

    long category;
    int level;
    int correlator;
    int time;
    short timeMS;
    Date timeStamp;
    String text;
    byte[] data;
    int dataLength;

    public TWGLogMsg(long category, int level, int correlator, int time, short timeMS, String text) {
        this.category = category;
        this.level = level;
        this.correlator = correlator;
        this.time = time;
        this.timeMS = timeMS;
        this.text = text;
        // The seconds are read as unsigned, so values past 2^31 stay positive. For example, time 1
        // and timeMS 500 give 1500 ms after the epoch.
        timeStamp = new Date((time & 0xffffffffL) * 1000 + timeMS);
    }

    public Date timeStamp() {
        return timeStamp;
    }

    /**
     * @param prepend4 if true, the record is preceded by its length (4 bytes)
     */
    public byte[] toByteArray(boolean prepend4) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeLong(category);
            out.writeInt(level);
            out.writeInt(correlator);
            out.writeInt(time);
            out.writeShort(timeMS);
            // The cut matters: a longer text makes writeUTF throw, and the catch below then leaves
            // a record that stops at the text.
            out.writeUTF(text.length() > MAX_TEXT ? text.substring(0, MAX_TEXT) : text);
            // The length is written even when it is 0, so a reader always finds these 4 bytes.
            out.writeInt(dataLength);
            if (dataLength > 0) {
                out.write(data, 0, dataLength);
            }
            out.close();
        } catch (IOException e) {
            // a ByteArrayOutputStream does not fail
        }
        byte[] record = bytes.toByteArray();
        if (!prepend4) {
            return record;
        }
        byte[] prefixed = new byte[4 + record.length];
        // The prefix is the big-endian record length, the same as writeInt would write: 300 bytes
        // give 00 00 01 2C.
        int len = record.length;
        prefixed[0] = (byte) (len >> 24);
        prefixed[1] = (byte) (len >> 16);
        prefixed[2] = (byte) (len >> 8);
        prefixed[3] = (byte) len;
        System.arraycopy(record, 0, prefixed, 4, len);
        return prefixed;
    }

    public void writeToFile(RandomAccessFile raf) throws IOException {
        // Writes at the file's current position, without the length prefix.
        raf.write(toByteArray(false));
    }
}
