package com.syrerio.snmp.metadata;

import com.syrerio.snmp.Ebcdic;
import com.syrerio.snmp.Translate;

import java.io.IOException;
import java.io.InputStream;

/**
 * The character stream MibParser reads: the bytes of a MIB file, translated from EBCDIC to ASCII
 * on hosts that use EBCDIC (see Ebcdic.useEBCDIC), with line and column kept for each character.
 * Characters are read as they are needed and kept back to the start of the current token.
 */
public class EBCDICorASCII_CharStream implements CharStream {

  private InputStream input;
  private char[] buffer = new char[4096];
  private int[] lines = new int[4096];
  private int[] columns = new int[4096];
  /** Number of characters read into the buffer. */
  private int available = 0;
  /** Position of the last character handed out. */
  private int bufpos = -1;
  private int tokenBegin = 0;
  private int line;
  private int column;
  private boolean lastWasCR = false;
  private int tabSize = 8;
  private boolean trackLineColumn = true;

  public EBCDICorASCII_CharStream(InputStream stream, int startline, int startcolumn) {
    input = stream;
    line = startline;
    // Stored one less because readChar increments the column before recording it.
    column = startcolumn - 1;
  }

  public char readChar() throws IOException {
    // Characters pushed back by backup are handed out again before new input is read.
    if (bufpos + 1 < available)
      return buffer[++bufpos];
    int b = input.read();
    if (b == -1)
      throw new IOException("end of stream");
    // Each input byte is one character, translated before line and column are tracked.
    char c = (char) ((Ebcdic.useEBCDIC ? Translate.toAscii((byte) b) : (byte) b) & 0xFF);
    if (available == buffer.length) {
      // drop what lies before the current token, or grow
      int keep = available - tokenBegin;
      char[] newBuffer = buffer;
      int[] newLines = lines;
      int[] newColumns = columns;
      // Grows only when the current token fills more than half the buffer; otherwise the token
      // just moves to the front.
      if (keep > buffer.length / 2) {
        newBuffer = new char[buffer.length * 2];
        newLines = new int[buffer.length * 2];
        newColumns = new int[buffer.length * 2];
      }
      System.arraycopy(buffer, tokenBegin, newBuffer, 0, keep);
      System.arraycopy(lines, tokenBegin, newLines, 0, keep);
      System.arraycopy(columns, tokenBegin, newColumns, 0, keep);
      buffer = newBuffer;
      lines = newLines;
      columns = newColumns;
      // Shifted by tokenBegin so that bufpos and later backups still point at the same characters.
      bufpos -= tokenBegin;
      available = keep;
      tokenBegin = 0;
    }
    if (lastWasCR) {
      lastWasCR = false;
      // A CR followed by LF counts as one line break, taken at the LF.
      if (c != '\n') {
        line++;
        column = 0;
      }
    }
    column++;
    if (c == '\t')
      column += tabSize - ((column - 1) % tabSize) - 1;
    lines[available] = line;
    columns[available] = column;
    buffer[available++] = c;
    if (c == '\n') {
      line++;
      column = 0;
    } else if (c == '\r') {
      lastWasCR = true;
    }
    return buffer[++bufpos];
  }

  public char BeginToken() throws IOException {
    char c = readChar();
    tokenBegin = bufpos;
    return c;
  }

  public void backup(int amount) {
    bufpos -= amount;
  }

  public String GetImage() {
    return new String(buffer, tokenBegin, bufpos - tokenBegin + 1);
  }

  public char[] GetSuffix(int len) {
    char[] ret = new char[len];
    System.arraycopy(buffer, bufpos - len + 1, ret, 0, len);
    return ret;
  }

  public void Done() {
    buffer = null;
    lines = null;
    columns = null;
  }

  public int getColumn() {
    return getEndColumn();
  }

  public int getLine() {
    return getEndLine();
  }

  public int getEndColumn() {
    return columns[bufpos];
  }

  public int getEndLine() {
    return lines[bufpos];
  }

  public int getBeginColumn() {
    return columns[tokenBegin];
  }

  public int getBeginLine() {
    return lines[tokenBegin];
  }

  public void setTabSize(int i) {
    tabSize = i;
  }

  public int getTabSize() {
    return tabSize;
  }

  public boolean getTrackLineColumn() {
    return trackLineColumn;
  }

  public void setTrackLineColumn(boolean trackLineColumn) {
    this.trackLineColumn = trackLineColumn;
  }
}
