/** Reads big-endian ints from a block of data, as MIDP's DataOutputStream writes them. */
public final class DataReader {
  private final byte[] data;
  private int position;

  public DataReader(byte[] data) {
    this.data = data;
  }

  public int readInt() {
    int value = 0;
    for (int i = 0; i < 4; i++) {
      // The mask stops a negative byte from sign-extending over the bytes already read. Reading
      // past the end throws.
      value = (value << 8) | (data[position++] & 0xFF);
    }
    return value;
  }
}
