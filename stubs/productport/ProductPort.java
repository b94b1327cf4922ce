/*
 * Stand-in for the product's USB-MIDI port, for machines without the product. It is not the
 * product: a Java Sound MidiDeviceProvider that lists one port, "Product", with a transmitter and
 * a receiver, and plays the product's side of the update protocol that CaltaLix_2 speaks.
 *
 * - When the program sets a receiver on a transmitter, it reports its version as note-ons on
 *   channel 15: 'I'/'H', 'K'/'J', 'G'/'L', each a number and a minor number.
 * - On the ready Sysex it begins an update and asks for address 0 on channels 1, 2 and 3, one byte
 *   each as two nibbles; further ready messages are ignored while the update runs.
 * - For each reply (echoed address, 64 bytes as nibbles in a Sysex, their sum on 0x9A and 0x9B)
 *   it keeps the block and asks for the next address when the sum matches, else it sends 'E' 4
 *   and asks for the same address again.
 * - A reply without a block ends the update: 'E' 1 when nothing was received, else 'F','O', after
 *   writing what it received to the file named by -Dproduct.image.
 * - -Dproduct.silent=true keeps it silent, as a product that is not in update mode.
 * - -Dproduct.busy=true makes open() fail, as a port that another program holds.
 *
 * What it receives is handled on its own thread; it prints a line on stderr for each step.
 */
package productport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Transmitter;
import javax.sound.midi.spi.MidiDeviceProvider;

public class ProductPort extends MidiDeviceProvider {

    private static final MidiDevice.Info INFO =
            new MidiDevice.Info("Product", "stand-in", "Stand-in for the product's USB-MIDI port", "1") {};
    /** Java Sound makes a new provider for each look-up, so the port itself is one for the JVM. */
    private static final Device DEVICE = new Device();

    public MidiDevice.Info[] getDeviceInfo() {
        return new MidiDevice.Info[] {INFO};
    }

    public MidiDevice getDevice(MidiDevice.Info info) {
        if (info != INFO) {
            throw new IllegalArgumentException("no such port: " + info);
        }
        return DEVICE;
    }

    static class Device implements MidiDevice {
        /** The ready message's seven header bytes, as they stand after rebuilding the nibbles. */
        private static final byte[] HEADER = {0x48, 0x41, 0x4E, 0x50, 0x49, 0x4E, 0x00};
        /** Numbers and minor numbers reported with 'I'/'H', 'K'/'J' and 'G'/'L'. */
        private static final int[] VERSION = {1, 5, 2, 12, 3, 0};

        private final List<Port> transmitters = new CopyOnWriteArrayList<>();
        private final BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        private volatile boolean open;

        // Update state, used on the device's own thread only.
        private boolean updating;
        private int address;
        private byte[] block;
        private int sumSent;
        private final ByteArrayOutputStream image = new ByteArrayOutputStream();

        Device() {
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    for (;;) {
                        try {
                            queue.take().run();
                        } catch (InterruptedException e) {
                            return;
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, "product port");
            thread.setDaemon(true);
            thread.start();
        }

        public Info getDeviceInfo() {
            return INFO;
        }

        public void open() throws MidiUnavailableException {
            if (Boolean.getBoolean("product.busy")) {
                throw new MidiUnavailableException("Product is in use by another program");
            }
            open = true;
        }

        /** Closes the port and every transmitter handed out through it. */
        public void close() {
            open = false;
            transmitters.clear();
        }

        public boolean isOpen() {
            return open;
        }

        public long getMicrosecondPosition() {
            return -1;
        }

        public int getMaxReceivers() {
            return -1;
        }

        public int getMaxTransmitters() {
            return -1;
        }

        public Receiver getReceiver() {
            return new Receiver() {
                public void send(MidiMessage message, long timeStamp) {
                    final byte[] bytes = message.getMessage();
                    queue.add(new Runnable() {
                        public void run() {
                            receive(bytes);
                        }
                    });
                }

                public void close() {
                }
            };
        }

        public List<Receiver> getReceivers() {
            return new ArrayList<>();
        }

        public Transmitter getTransmitter() {
            Port port = new Port();
            transmitters.add(port);
            return port;
        }

        public List<Transmitter> getTransmitters() {
            return new ArrayList<Transmitter>(transmitters);
        }

        class Port implements Transmitter {
            private Receiver receiver;

            public void setReceiver(Receiver receiver) {
                this.receiver = receiver;
                if (receiver != null) {
                    queue.add(new Runnable() {
                        public void run() {
                            reportVersion();
                        }
                    });
                }
            }

            public Receiver getReceiver() {
                return receiver;
            }

            public void close() {
                transmitters.remove(this);
            }
        }

        private void reportVersion() {
            System.err.println("product: version " + VERSION[0] + "." + VERSION[1] + ", " + VERSION[2] + "."
                    + VERSION[3] + ", " + VERSION[4] + "." + VERSION[5]);
            send(0x9F, 'I', VERSION[0]);
            send(0x9F, 'H', VERSION[1]);
            send(0x9F, 'K', VERSION[2]);
            send(0x9F, 'J', VERSION[3]);
            send(0x9F, 'G', VERSION[4]);
            send(0x9F, 'L', VERSION[5]);
        }

        private void receive(byte[] message) {
            int status = message[0] & 0xFF;
            if (status == 0xF0) {
                byte[] data = nibbles(message);
                if (isReady(data)) {
                    String name = new String(data, HEADER.length, data.length - HEADER.length);
                    boolean silent = Boolean.getBoolean("product.silent");
                    System.err.println("product: ready " + name + (silent ? " (silent)" : updating ? " (ignored)" : ""));
                    if (!silent && !updating) {
                        updating = true;
                        image.reset();
                        address = 0;
                        request();
                    }
                } else if (updating) {
                    block = data;
                }
                return;
            }
            if (!updating) {
                return;
            }
            switch (status) {
                case 0x91: // the reply begins with the echoed address
                    block = null;
                    break;
                case 0x9A:
                    sumSent = (message[1] & 0x0F) << 12 | (message[2] & 0x0F) << 8;
                    break;
                case 0x9B:
                    sumSent |= (message[1] & 0x0F) << 4 | (message[2] & 0x0F);
                    reply();
                    break;
                default:
                    break;
            }
        }

        /** Rebuilds the bytes between 0xF0 and 0xF7, each sent as high nibble then low nibble. */
        private static byte[] nibbles(byte[] message) {
            byte[] data = new byte[(message.length - 2) / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) ((message[1 + 2 * i] & 0x0F) << 4 | (message[2 + 2 * i] & 0x0F));
            }
            return data;
        }

        private static boolean isReady(byte[] data) {
            if (data.length < HEADER.length) {
                return false;
            }
            for (int i = 0; i < HEADER.length; i++) {
                if (data[i] != HEADER[i]) {
                    return false;
                }
            }
            return true;
        }

        private void reply() {
            if (block == null) {
                updating = false;
                if (image.size() == 0) {
                    result('E', 1);
                    return;
                }
                String path = System.getProperty("product.image");
                if (path != null) {
                    try {
                        Files.write(Paths.get(path), image.toByteArray());
                        System.err.println("product: wrote " + image.size() + " bytes to " + path);
                    } catch (IOException e) {
                        System.err.println("product: cannot write " + path + ": " + e);
                    }
                }
                result('F', 'O');
                return;
            }
            int sum = 0;
            for (byte b : block) {
                sum += b & 0xFF;
            }
            System.err.println("product: block 0x" + Integer.toHexString(address) + " sum 0x"
                    + Integer.toHexString(sum) + ", sent 0x" + Integer.toHexString(sumSent));
            if (sum == sumSent) {
                image.write(block, 0, block.length);
                address += block.length;
            } else {
                result('E', 4);
            }
            request();
        }

        private void request() {
            System.err.println("product: request 0x" + Integer.toHexString(address));
            send(0x91, address >> 20 & 0x0F, address >> 16 & 0x0F);
            send(0x92, address >> 12 & 0x0F, address >> 8 & 0x0F);
            send(0x93, address >> 4 & 0x0F, address & 0x0F);
        }

        private void result(char letter, int value) {
            System.err.println("product: result " + letter + " " + (value == 'O' ? "O" : Integer.toString(value)));
            send(0x9F, letter, value);
        }

        /** Sends to every transmitter handed out, as a real port does. */
        private void send(int status, int data1, int data2) {
            ShortMessage message;
            try {
                message = new ShortMessage(status, data1, data2);
            } catch (InvalidMidiDataException e) {
                throw new IllegalArgumentException(e);
            }
            for (Port port : transmitters) {
                Receiver receiver = port.getReceiver();
                if (receiver != null) {
                    receiver.send(message, -1);
                }
            }
        }
    }
}
