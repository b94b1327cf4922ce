/*
 * Drives the CaltaLix_2 program end to end against the ProductPort MIDI device. Each test starts
 * the program through main and waits for its frame and version text. It then reads and writes the
 * frame's private fields by reflection, and pushes short messages into the receiver the program
 * set on the port's transmitter, from a thread of their own. Results arrive as JOptionPane
 * dialogs, which dialog finds by message and dismiss closes; text areas are read directly or
 * recorded through document listeners. The product.silent, product.busy and product.image
 * properties shape the port's answers and are cleared in finally blocks.
 */
package CaltaLix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.sound.midi.ShortMessage;
import javax.sound.midi.Transmitter;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the jobs through CaltaLix_2 as main starts it, with the stand-in port from stubs/ as the
 * product. Where the START worker would exit after a result, the test does the worker's first
 * pass itself (getUpdateFileEvent, sendReadyDataMsgToControl), or leaves the dialog open.
 */
public class CaltaLix_2Test {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Sends as the product does: on a thread of its own, which a result dialog blocks. */
    private final ExecutorService product = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "test product");
        thread.setDaemon(true);
        return thread;
    });
    private CaltaLix_2 frame;
    /**
     * Every pane that dialog has returned, kept for the whole JVM and never cleared, so time-out
     * dialogs left open by earlier tests are never matched again.
     */
    private static final List<Component> SEEN = new ArrayList<>();
    /** 56 characters: the chosen name "<this>.bin" has 60, and the ready message carries 57. */
    private static final String LONG_NAME = String.join("", Collections.nCopies(56, "f"));

    @After
    public void closeFrame() throws Exception {
        // frame stays null when start failed before a showing CaltaLix_2 appeared, and then there
        // is nothing to close.
        if (frame != null) {
            if (get("MidiDeviceOutput") != null) {
                frame.closeInputOutputDevice();
            }
            // Disposed on the event thread and waited for, so the next test's start cannot pick
            // this frame up, as it only takes showing frames.
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }

    @Test
    public void startOpensTheProductPortOnceAndShowsTheVersionUntilStart() throws Exception {
        start();
        assertEquals("only the product's port is listed", 1, get("MidiDeviceCnt"));
        // ProductPort reports 'I'/'H', 'K'/'J' and 'G'/'L' in that order with 1.05, 2.12 and 3.00,
        // so after the pause the last pair, 3.00, must still be the text.
        Thread.sleep(300);
        assertEquals("3.00\n", text("txtAreaShowInputMsg"));

        // A minor number is shown with two digits: 'J' 7 gives 4.07.
        product(0x9F, 'K', 4).get();
        product(0x9F, 'J', 7).get();
        assertEquals("4.07\n", text("txtAreaShowInputMsg"));
        product(0x9F, 'I', 2).get();
        product(0x9F, 'H', 12).get();
        assertEquals("2.12\n", text("txtAreaShowInputMsg"));

        // Once a file is chosen and a run has begun, version messages no longer change the area.
        choose(firmware(64));
        frame.getUpdateFileEvent();
        product(0x9F, 'G', 9).get();
        product(0x9F, 'L', 9).get();
        assertEquals("", text("txtAreaShowInputMsg"));
    }

    @Test
    public void startRejectsAMissingFileAndOpenFileIsIgnoredOnceARunHasStarted() throws Exception {
        start();
        click("btStart");
        // The first rejection is for no file at all; the join waits up to five seconds for the
        // worker to finish before the next click.
        dismiss(dialog("update file is empty"));
        ((Thread) get("WorkerThread")).join(5000);
        set("DirFile", "nullnull"); // what a cancelled Open File leaves
        click("btStart");
        dismiss(dialog("update file nullnull is not exist"));
        ((Thread) get("WorkerThread")).join(5000);
        // Both rejections end the worker and leave the field empty and the action button off, so
        // no run has begun.
        assertFalse("the worker ends", ((Thread) get("WorkerThread")).isAlive());
        assertEquals("", text("txtUpdateFile"));
        assertFalse(((AbstractButton) get("jRadioButtonAction")).isSelected());

        File file = firmware(64);
        choose(file);
        frame.getUpdateFileEvent();
        // The action button being selected is what these tests take as a run in progress.
        assertTrue(((AbstractButton) get("jRadioButtonAction")).isSelected());
        // invokeLater, not invokeAndWait, so a modal FileDialog, if one opened, could not block
        // the test thread; the empty invokeAndWait then waits until the queued click has run.
        SwingUtilities.invokeLater(((AbstractButton) get("btOpenFile"))::doClick);
        SwingUtilities.invokeAndWait(() -> { });
        for (Window window : Window.getWindows()) {
            assertFalse("Open File during a run", window instanceof FileDialog && window.isVisible());
        }
        // DirFile still holds the chosen path, so the ignored click changed nothing.
        assertEquals(file.getPath(), get("DirFile"));
    }

    @Test
    public void startSendsTheReadyMessageSixTimesThenTimesOut() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Silent, the port logs each ready message with "(silent)" and never starts an update, so
        // the program keeps sending it.
        System.setProperty("product.silent", "true");
        // ProductPort prints a line on stderr for each step; autoflush makes each line land in log
        // at once.
        System.setErr(new PrintStream(log, true));
        try {
            start();
            File file = firmware(64);
            File named = new File(file.getParent(), LONG_NAME + ".bin");
            assertTrue(file.renameTo(named));
            choose(named);
            click("btStart");
            dialog("Time Out Error!!!"); // left open: dismissing it exits
            waitFor(() -> readyMessages(log) >= 6);
        } finally {
            System.setErr(err);
            System.clearProperty("product.silent");
        }
        assertTrue(((AbstractButton) get("jRadioButtonAction")).isSelected());
        // The count must be exactly six, not merely at least six.
        assertEquals(6, readyMessages(log));
    }

    @Test
    public void startTimesOutWhenTheProductPortCannotBeOpened() throws Exception {
        // With product.busy set, ProductPort.open throws MidiUnavailableException, and start does
        // not wait for a version report.
        System.setProperty("product.busy", "true");
        try {
            start();
            choose(firmware(64));
            click("btStart");
            dialog("Time Out Error!!!"); // left open: dismissing it exits
        } finally {
            System.clearProperty("product.busy");
        }
    }

    @Test
    public void transferSendsEachRequestedBlockWithItsSum() throws Exception {
        File image = tmp.newFile("image.bin");
        // Set before the update ends, so the port writes the blocks it accepted to this file when
        // it sends 'F','O'.
        System.setProperty("product.image", image.getPath());
        start();
        List<String> shown = record("txtAreaShowInputMsg");
        // 228 bytes make four 64-byte blocks, requested at 0x0, 0x40, 0x80 and 0xc0; the port then
        // asks for 0x100, gets a reply without a block and reports success.
        File file = firmware(4 * 64 - 28); // the last block is filled up with 28 zeros
        choose(file);
        frame.getUpdateFileEvent();
        frame.sendReadyDataMsgToControl();

        dismiss(dialog("Update Success!!!"));
        // The accepted image is the file padded with zeros to 256 bytes.
        assertArrayEquals(Arrays.copyOf(Files.readAllBytes(file.toPath()), 4 * 64), Files.readAllBytes(image.toPath()));
        assertEquals(Arrays.asList("Request Address:0x0\n", "Request Address:0x40\n", "Request Address:0x80\n",
                "Request Address:0xc0\n", "Request Address:0x100\n", "Update Success!!!"), shown);
        // The area opens with the last reply, for 0x100, the address past the file.
        assertTrue(text("txtAreaShowOutputMsg").startsWith("Reply Address:0x100\n"));
    }

    @Test
    public void resultsShowTheirTextsAndOnlyFileAndUpdateFailErrorsEndTheRun() throws Exception {
        start();
        choose(firmware(64));
        frame.getUpdateFileEvent();
        // 'F','O' before any block shows nothing.
        product(0x9F, 'F', 'O').get(5, TimeUnit.SECONDS);
        assertEquals("no success before a block", "", text("txtAreaShowInputMsg"));

        // Indexed by result code; codes 2 to 4 only show their text and leave UpdateFlag false, so
        // the run goes on.
        String[] goOn = {null, null, "Address Error!!!", "Data Error!!!", "Check Sum Value Error!!!"};
        for (int code = 2; code <= 4; code++) {
            product(0x9F, 'E', code).get(5, TimeUnit.SECONDS);
            assertEquals(goOn[code], text("txtAreaShowInputMsg"));
            assertEquals(false, get("UpdateFlag"));
        }
        String[] end = {null, "File Error!!!", null, null, null, "Update Fail Error!!!"};
        for (int code : new int[] {1, 5}) {
            frame.getUpdateFileEvent();
            // Submitted before looking for the dialog: the product thread stays in send until the
            // dialog is dismissed, so the future is only awaited afterwards.
            Future<?> sent = product(0x9F, 'E', code);
            dismiss(dialog(end[code]));
            sent.get(5, TimeUnit.SECONDS);
            assertEquals(end[code], text("txtAreaShowInputMsg"));
            assertEquals(true, get("UpdateFlag"));
        }

        frame.getUpdateFileEvent();
        // The three request messages are not awaited one by one; the single product thread keeps
        // them in order, so waiting on the last is enough.
        product(0x91, 0, 0);
        product(0x92, 0, 0);
        product(0x93, 0, 0).get(5, TimeUnit.SECONDS);
        Future<?> sent = product(0x9F, 'F', 'O');
        dismiss(dialog("Update Success!!!"));
        sent.get(5, TimeUnit.SECONDS);
        assertEquals("Update Success!!!", text("txtAreaShowInputMsg"));
        assertEquals(true, get("UpdateFlag"));
    }

    @Test
    public void hexTraceIsOnOnlyWhenTodaysDateIsEnteredInTheField() throws Exception {
        start();
        choose(firmware(64));
        // Not today's date, so the trace stays off; silent mode keeps the port from answering, so
        // no dialog opens.
        enter("12345678");
        System.setProperty("product.silent", "true");
        try {
            frame.getUpdateFileEvent();
            frame.sendReadyDataMsgToControl();
        } finally {
            System.clearProperty("product.silent");
        }
        assertTrue(text("txtAreaShowOutputMsg").startsWith("Send Sysex Message Data to Control"));

        // Today's date as yyyyMMdd turns the hex trace on.
        enter(new SimpleDateFormat("yyyyMMdd").format(new Date()));
        List<String> received = record("txtAreaShowInputMsg");
        List<String> sent = record("txtAreaShowOutputMsg");
        frame.getUpdateFileEvent();
        frame.sendReadyDataMsgToControl();
        dismiss(dialog("Update Success!!!"));
        // The traced ready message lists whole bytes: 0xf0, then the seven bytes ProductPort
        // compares with HEADER after rebuilding nibbles, then a blank line and the file name's
        // bytes.
        assertTrue(sent.get(0).startsWith("0xf0,0x48,0x41,0x4e,0x50,0x49,0x4e,0x00,\n\n0x66,0x77,0x2e,"));
        // Each received short message is traced as four hex bytes before the Request Address line
        // it leads to.
        assertEquals("0x09,0x91,0x00,0x00\n0x09,0x92,0x00,0x00\n0x09,0x93,0x00,0x00\nRequest Address:0x0\n",
                received.get(0));
        assertTrue(sent.get(1).contains("0x09,0x9a,0x0"));
        assertEquals("0x09,0x9f,0x46,0x4f\n\nUpdate Success!!!", text("txtAreaShowInputMsg"));
    }

    /**
     * main returns while the frame is still being shown, so the frame is found by polling the open
     * frames.
     */
    private void start() throws Exception {
        CaltaLix_2.main(new String[0]);
        waitFor(() -> {
            for (Frame f : Frame.getFrames()) {
                if (f instanceof CaltaLix_2 && f.isShowing()) {
                    frame = (CaltaLix_2) f;
                }
            }
            return frame != null;
        });
        // A busy port cannot be opened, so no version text would ever arrive.
        if (!Boolean.getBoolean("product.busy")) {
            waitFor(() -> "3.00\n".equals(text("txtAreaShowInputMsg"))); // the stand-in's version report
        }
    }

    /** The ready messages that the silent product logged, each with the chosen name cut to 57. */
    private static int readyMessages(ByteArrayOutputStream log) {
        // Counts whole log lines that match exactly; lines for other steps do not count.
        return Collections.frequency(Arrays.asList(log.toString().split("\n")), "product: ready " + LONG_NAME + ". (silent)");
    }

    private File firmware(int size) throws Exception {
        byte[] data = new byte[size];
        // Seeded by size, so the same size always gives the same bytes; a new folder per call lets
        // every file be named fw.bin.
        new Random(size).nextBytes(data);
        File file = new File(tmp.newFolder(), "fw.bin");
        Files.write(file.toPath(), data);
        return file;
    }

    /** Leaves the program's state as its Open File dialog does when the file is chosen. */
    private void choose(File file) throws Exception {
        FileDialog dialog = new FileDialog(frame, "Open File");
        // The trailing separator makes directory plus file a full path, which startRejects...
        // compares with file.getPath().
        dialog.setDirectory(file.getParent() + File.separator);
        dialog.setFile(file.getName());
        set("FileDialog", dialog);
        set("DirFile", dialog.getDirectory() + dialog.getFile());
    }

    private void enter(String text) throws Exception {
        JTextField field = (JTextField) get("txtUpdateFile");
        SwingUtilities.invokeAndWait(() -> {
            field.setText(text);
            // postActionEvent fires the field's action listeners as pressing Enter would.
            field.postActionEvent();
        });
    }

    private void click(String button) throws Exception {
        SwingUtilities.invokeAndWait(((AbstractButton) get(button))::doClick);
    }

    private Future<?> product(int status, int data1, int data2) throws Exception {
        Transmitter transmitter = (Transmitter) get("MidiDeviceTransmitter");
        ShortMessage message = new ShortMessage(status, data1, data2);
        // Sent to whatever receiver the program set on the transmitter, on the product thread; the
        // returned future lets callers wait or go on.
        return product.submit(() -> transmitter.getReceiver().send(message, -1));
    }

    /** Every text the area is given from now on. */
    private List<String> record(String area) throws Exception {
        // Synchronized, as inserts may come from any thread.
        List<String> texts = Collections.synchronizedList(new ArrayList<>());
        ((JTextComponent) get(area)).getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                try {
                    // The whole document text at each insert, not just the inserted piece;
                    // removals are not recorded.
                    texts.add(e.getDocument().getText(0, e.getDocument().getLength()));
                } catch (BadLocationException x) {
                    throw new IllegalStateException(x);
                }
            }

            public void removeUpdate(DocumentEvent e) {
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
        return texts;
    }

    /** A dialog with the message that no earlier call returned: time-out dialogs stay open. */
    private static JOptionPane dialog(String message) throws Exception {
        // A one-element array, so the polling lambda can hand the pane out.
        JOptionPane[] found = new JOptionPane[1];
        waitFor(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    for (Component c : ((JDialog) window).getContentPane().getComponents()) {
                        // The message must match exactly, and panes already returned are skipped.
                        if (c instanceof JOptionPane && message.equals(((JOptionPane) c).getMessage()) && !SEEN.contains(c)) {
                            found[0] = (JOptionPane) c;
                        }
                    }
                }
            }
            return found[0] != null;
        });
        SEEN.add(found[0]);
        return found[0];
    }

    private static void dismiss(JOptionPane pane) throws Exception {
        Window dialog = SwingUtilities.getWindowAncestor(pane);
        // Setting a value ends the option pane's wait, as pressing OK does.
        SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
        // A dialog hidden before its thread began to wait on it keeps that thread waiting, so it
        // is hidden again until the thread has returned and disposed of it.
        waitFor(() -> {
            SwingUtilities.invokeAndWait(() -> dialog.setVisible(false));
            return !dialog.isDisplayable();
        });
    }

    private String text(String component) throws Exception {
        return ((JTextComponent) get(component)).getText();
    }

    /**
     * Private fields are read by name; a renamed field fails with NoSuchFieldException.
     */
    private Object get(String name) throws Exception {
        Field field = CaltaLix_2.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(frame);
    }

    private void set(String name, Object value) throws Exception {
        Field field = CaltaLix_2.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(frame, value);
    }

    /**
     * Polls every 20 ms for up to ten seconds, then fails the test; exceptions from the condition
     * pass straight up.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
