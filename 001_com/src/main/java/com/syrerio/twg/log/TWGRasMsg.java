package com.syrerio.twg.log;

import com.syrerio.twg.libs.TWGByteArrayInputStr;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.UTFDataFormatException;
import java.util.Date;

/**
 * A RAS record: a TWGLogMsg whose category is the component and whose level is the message type
 * (RAS_MSG_* in TWGRas), with a data block for dumps. RasView reads the records of a RAS log
 * with readTWGByteArray.
 */
public class TWGRasMsg extends TWGLogMsg {

    /**
     * 8 + 4 + 4 + 4 + 2 = 22 bytes before the text length.
     */
    private static final int HEADER = 22;  // category, level, correlator, time, milliseconds

    public TWGRasMsg() {
        super(0, 0, 0, 0, (short) 0, "");
    }

    public TWGRasMsg(long category, int level, int correlator, int time, short timeMS,
                     byte[] data, int dataLength) {
        super(category, level, correlator, time, timeMS, "");
        this.data = data;
        this.dataLength = dataLength;
    }

    /**
     * Reads the next record into this message.
     *
     * @exception UTFDataFormatException if the bytes left hold only part of a record; nothing
     *            is taken for certain then, and the record can be read again once it is whole
     */
    public void readTWGByteArray(TWGByteArrayInputStr in) throws IOException {
        DataInputStream din = new DataInputStream(in);
        // Each need call checks that the next part is whole before reading it. A cut record
        // therefore throws UTFDataFormatException rather than reading past the end of the bytes.
        need(in, HEADER);
        category = din.readLong();
        level = din.readInt();
        correlator = din.readInt();
        time = din.readInt();
        timeMS = din.readShort();
        // The same unsigned-seconds conversion as in the TWGLogMsg constructor.
        timeStamp = new Date((time & 0xffffffffL) * 1000 + timeMS);
        need(in, 2);
        // The text length is only peeked here: reset puts the 2 bytes back for readUTF.
        // ByteArrayInputStream ignores the mark limit.
        in.mark(2);
        int textLength = din.readUnsignedShort();
        in.reset();
        // The whole writeUTF field is the 2 length bytes plus the text, so the text "abc" needs 5
        // bytes.
        need(in, 2 + textLength);
        text = din.readUTF();
        need(in, 4);
        dataLength = din.readInt();
        // A data length of 0 reads nothing and leaves data as an empty array.
        need(in, dataLength);
        data = new byte[dataLength];
        din.readFully(data);
    }

    private static void need(TWGByteArrayInputStr in, int count) throws UTFDataFormatException {
        if (in.available() < count) {
            // Callers take this exception to mean an incomplete record, not bad text.
            throw new UTFDataFormatException("Partial RAS record");
        }
    }

    public long component() {
        return category;
    }

    public int type() {
        return level;
    }

    public int level() {
        return level;
    }

    /**
     * @return the text, or for a dump the data as hex, 16 bytes to a line
     */
    public String text() {
        if (dataLength == 0) {
            return text;
        }
        // Each byte becomes two hex digits, with a space between bytes and a new line every 16
        // bytes. For example, 0x0A and 0xFF give "0A FF".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < dataLength; i++) {
            if (i > 0) {
                sb.append(i % 16 == 0 ? '\n' : ' ');
            }
            sb.append(Character.forDigit((data[i] >> 4) & 0xf, 16));
            sb.append(Character.forDigit(data[i] & 0xf, 16));
        }
        return sb.toString().toUpperCase();
    }
}
