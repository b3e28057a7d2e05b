/*
 * Holds packet settings. configure replaces the size, opcode table, threshold and tail together,
 * and sendPing registers a rule built from checksum and bodyLength.
 */
package unnamed;

import unnamed.GameState;

public final class PacketBuilder {
    public short revision;
    public int headerOffset;
    public int sequenceNumber;
    public int baseDelay;
    public int bodyLength;
    public int inputLength;
    public int readOffset;
    public int writeOffset;
    public int checksum;
    public int mask;
    public int lengthPrefix;
    public int payloadSize;
    public int flushThreshold;
    public int tailLength;
    int[] opcodes;
    int pingInterval;

    public final void configure(int size, int[] codes, int threshold,
            int tail) {
        // A size of zero or less leaves all four settings unchanged, so payloadSize keeps the -1
        // set by the constructor.
        if (size <= 0) {
            return;
        }
        payloadSize = size;
        opcodes = codes;
        flushThreshold = threshold;
        tailLength = tail;
    }

    public PacketBuilder() {
        new ByteQueue();
        payloadSize = -1;
        flushThreshold = 0;
        tailLength = 0;
        // The default opcode table is {0, 1, 2, 1}, and index 0 keeps Java's default of zero.
        int[] codes = new int[4];
        codes[1] = 1;
        codes[2] = 2;
        codes[3] = 1;
        this.opcodes = codes;
        sequenceNumber = RandomUtil.nextInt(0, 3);
    }

    /**
     * Example: bodyLength 10 at tick 47 gives 47 % 10 = 7 > 5, so 14; at tick 45 it gives 13.
     */
    public final void sendPing() {
        // Adds one extra unit during the second half of every ten ticks
        RuleBook.addRule(60, checksum,
                bodyLength + 3 + ((GameState.tick % 10 > 5) ? 1 : 0), 1);
    }
}
