/*
 * Sends a chosen update file to a MIDI device in 64-byte blocks that the device asks for by
 * address. At construction it pairs input and output ports that share a name, opens the first pair
 * and attaches a listener to the input. Pressing Start checks the file, then a worker thread sends
 * a sysex ready message carrying the file name until the device answers or every listed pair has
 * had six tries. The listener runs on the MIDI thread: three note-on messages give a file offset,
 * which it echoes, answers with a sysex data block and then a checksum. Status messages on channel
 * index 0x0F report success or errors and end the run. The worker thread, the MIDI thread and the
 * Swing thread share the flag and text fields, which is why the flags the worker loop polls are
 * volatile.
 */
package CaltaLix;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.SysexMessage;
import javax.sound.midi.Transmitter;
import javax.swing.BorderFactory;
import javax.swing.DebugGraphics;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.MatteBorder;

/**
 * The window also holds all protocol state, so each handler reads and writes the same fields
 * whichever thread it runs on.
 */
public class CaltaLix_2 extends javax.swing.JFrame {

    /**
     * Starts as a thread that is never run; each accepted Start press replaces it with the worker
     * that drives the ready messages.
     */
    private Thread WorkerThread = new Thread();
    private File UpdateFile;

    /**
     * Output device matched to MidiDeviceInput by identical trimmed name; MidiDeviceReceiver comes
     * from it and carries every message this class sends.
     */
    private MidiDevice MidiDeviceOutput = null;
    /**
     * Opened in getInputOutputEvent; its transmitter feeds the listener installed by
     * usbRxInputDataEvent.
     */
    private MidiDevice MidiDeviceInput = null;
    private Receiver MidiDeviceReceiver = null;
    private Transmitter MidiDeviceTransmitter = null;

    /**
     * Created by the Open File button; sendReadyDataMsgToControl reads the bare file name from it.
     * It exists whenever the worker sends, because getUpdateFileEvent requires DirFile, which is
     * set only in the same handler.
     */
    private java.awt.FileDialog FileDialog;
    /**
     * Every device MidiSystem reports, in its order; MidiShowList holds indexes into this array.
     */
    private MidiDevice.Info MidiDeviceList[];
    /**
     * The same SysexMessage object is reused for every data block. The ready message has its own.
     */
    private SysexMessage SysexMsg = new SysexMessage();

    /**
     * Count of filled entries at the front of MidiShowList; when it is zero, getMidiDeviceInfo
     * ends the program.
     */
    private int MidiDeviceCnt;
    /**
     * Position in MidiShowList of the pair being tried now; once it reaches MidiDeviceCnt, the
     * worker reports a time-out.
     */
    private int SendDeviceCnt;
    /**
     * Sized to the whole device list, but only the first MidiDeviceCnt entries are filled, each
     * with the index of an input device in MidiDeviceList.
     */
    private int MidiShowList[];

    /**
     * Info of the output opened most recently, replaced on each device switch.
     */
    private MidiDevice.Info OutputInfo;
    private MidiDevice.Info InputInfo;

    /**
     * Data block layout: index 0 holds 0xF0, indexes 1 to 128 hold 64 file bytes as high and low
     * nibbles, and index 129 holds 0xF7.
     */
    private byte SysexDataArr[] = new byte [130];
    private String AppPath = System.getProperty("user.dir");
    /**
     * Full path of the chosen file: null until a file is picked and "" after a success. An empty
     * path fails the exists check in getUpdateFileEvent.
     */
    private String DirFile;

    /**
     * Display text collected across several note-on handlers and sendSysexMessage before being
     * shown. The 'G', 'I' and 'K' status messages also reset it to a number.
     */
    private String MsgStr;
    /**
     * Text of the file field, taken when Enter is pressed in it; initEvent compares it with
     * DateStr.
     */
    private String PassWordStr;
    /**
     * File offset built from three address bytes, 24 bits in all: high byte in bits 16 to 23,
     * middle in 8 to 15, low in 0 to 7.
     */
    private int SendDataAdd;

    /**
     * Address progress: 0 means nothing received, 1 means the high byte has arrived, 2 means the
     * middle byte has also arrived. Channel 3 completes the address only at 2.
     */
    private int RxAddressFlag;
    private int HighByteAdd;
    private int MidByteAdd;
    private int LowByteAdd;
    /**
     * Sum of the 64 bytes in the last block. It is at most 64 × 255 = 16320 (0x3FC0), so the four
     * nibbles sent for it lose nothing.
     */
    private int CheckSumValue;
    /**
     * Ready messages sent to the current pair; it wraps to 0 after the sixth.
     */
    private int SendReadyCnt;

    /**
     * True once a data block has been answered. It stops the ready messages and arms the success
     * branch. Only initEvent clears it.
     */
    private volatile Boolean WorkStateFlag;
    /**
     * True from an accepted Start onward. It gates the address and result handling, and it makes
     * Open File and Start do nothing. The information messages on channel index 0x0F are handled
     * only while it is false.
     */
    private volatile Boolean SwStartFlag;
    /**
     * When true, the raw bytes of each message are added to the display text and the generic
     * progress lines are left out.
     */
    private Boolean PassWordFlag;
    /**
     * Set by the MIDI thread on success or on error code 1 or 5; the worker loop exits the program
     * when it sees it.
     */
    private volatile Boolean UpdateFlag;
    /**
     * Set when an 'L' status message arrives before Start.
     */
    private Boolean DeviceStateFlag;

    private java.util.Date date = new java.util.Date();
    private java.text.DateFormat dateFormat = new java.text.SimpleDateFormat("yyyyMMdd");
    /**
     * Computed once, when the frame is built, and kept for the whole run.
     */
    private String DateStr = dateFormat.format(date);

    /**
     * initComponents must come first because initEvent writes to the widgets. getMidiDeviceInfo
     * comes last because the listener it attaches writes to them too.
     */
    public CaltaLix_2(){
        initComponents();
        initEvent();
        getMidiDeviceInfo();
    }

    /**
     * Runs at construction and again when Start accepts a file, so any earlier text, counters and
     * flags are dropped. PassWordFlag is worked out here, so text entered with Enter before Start
     * takes effect at that point.
     */
    public void initEvent(){
        MsgStr = "";
        WorkStateFlag = false;
        SwStartFlag = false;
        PassWordFlag = false;
        UpdateFlag = false;
        DeviceStateFlag = false;
        SendDeviceCnt = 0;
        SendReadyCnt = 0;
        jRadioButtonAction.setSelected(false);
        txtAreaShowInputMsg.setText("");
        txtAreaShowOutputMsg.setText("");
        // While PassWordStr is still null, equals returns false and the flag stays off.
        if(DateStr.equals(PassWordStr)){
            PassWordFlag = true;
        }
    }
    
    /**
     * Closes whichever of the current input and output is open. The count check covers the case
     * where no pair was ever listed.
     */
    public void closeInputOutputDevice(){
        if(MidiDeviceCnt == 0){
            return;
        }
        if(true == MidiDeviceInput.isOpen()){
            MidiDeviceInput.close();
        }
        if(true == MidiDeviceOutput.isOpen()){
            MidiDeviceOutput.close();
        }
    }
    
    /**
     * An input is listed when it can transmit, its trimmed name differs from the last one
     * accepted, it does not start with "Real", and some device with receivers has the same name.
     * Its index goes into MidiShowList.
     */
    public void getMidiDeviceInfo(){
        String oldName = "";
        MidiDeviceCnt = 0;
        MidiDeviceList = MidiSystem.getMidiDeviceInfo();
        MidiShowList = new int[MidiDeviceList.length];

        for(int i=0; i < MidiDeviceList.length; i++) {
            try {
                MidiDevice device = MidiSystem.getMidiDevice(MidiDeviceList[i]);
                // getMaxTransmitters returns -1 for an unlimited number, which passes this test;
                // only 0 rules a device out.
                if(device.getMaxTransmitters() == 0){
                    continue;
                }
                String name = MidiDeviceList[i].getName().trim();
                // Compares only with the name accepted last, so duplicates are skipped only when
                // they are adjacent. A name that comes back after a different one is listed again.
                if(oldName.equals(name)) {
                    continue;
                }
                if(name.startsWith("Real") == true) {
                    continue;
                }
                oldName = name;
		// The first device with receivers and the same name ends this search. The input's index i
		// is recorded, not the output's index j.
		for(int j=0; j < MidiDeviceList.length; j++) {
                    try {
                        device = MidiSystem.getMidiDevice(MidiDeviceList[j]);
                        if(device.getMaxReceivers() == 0){
                            continue;
                        }
                        String newName = MidiDeviceList[j].getName().trim();
			if(name.equals(newName) == true) {
                            MidiShowList[MidiDeviceCnt++] = i;
                            break;
                        }
                    }catch (MidiUnavailableException e) {
                    }
                }
            }catch (MidiUnavailableException e) {	
            }
        }
        // The first pair is opened before Start, so status messages from the device can already be
        // shown.
        if(MidiDeviceCnt > 0){
            getInputOutputEvent(0);
        }else{
            JOptionPane.showMessageDialog(null, "midi device is not exist");
            System.exit(0);
        }
    }

    /**
     * index is a position in MidiShowList, from 0 to MidiDeviceCnt - 1. A MidiUnavailableException
     * while opening the input is swallowed, and then no listener is attached. A device that cannot
     * be opened leaves MidiDeviceReceiver null, and the ready messages meant for it are not sent.
     */
    public void getInputOutputEvent(int index){
        try{
            MidiDeviceReceiver = null;
            // MidiShowList[index] turns the list position into an index in MidiDeviceList. For
            // example, position 1 may hold index 4 if earlier devices were skipped.
            InputInfo = MidiDeviceList[MidiShowList[index]];
            if(InputInfo != null){
                MidiDeviceInput = MidiSystem.getMidiDevice(InputInfo);
                // A device must be open before getTransmitter. A failure here jumps to the outer
                // catch, and no listener is attached.
                MidiDeviceInput.open();
                MidiDeviceTransmitter = MidiDeviceInput.getTransmitter();
                String inputName = InputInfo.getName().trim();
                // The scan also passes over the input itself; it is skipped when it has no
                // receivers. The first same-named entry that has receivers becomes the output.
                for(int i=0; i < MidiDeviceList.length; i++) {
                    String outputName = MidiDeviceList[i].getName().trim();
                    if(inputName.equals(outputName) == true) {
                        try {
                            MidiDevice device = MidiSystem.getMidiDevice(MidiDeviceList[i]);
                            if(device.getMaxReceivers() != 0){
                                OutputInfo = MidiDeviceList[i];
                                MidiDeviceOutput = MidiSystem.getMidiDevice(OutputInfo);
                                MidiDeviceOutput.open();
                                MidiDeviceReceiver = MidiDeviceOutput.getReceiver();
                                break;
                            }
                        }catch (MidiUnavailableException e) {	
			}
                    }
                }
                // Attached even when no output was found, so incoming messages are still shown.
                usbRxInputDataEvent();
            }else{
                JOptionPane.showMessageDialog(null,"midi device is not selected");
                System.exit(0);
            }
        }catch (MidiUnavailableException e) {	
        }
    }
    
    /**
     * Runs first on the worker thread. On success it resets state and sets SwStartFlag so the
     * worker loop runs. On failure SwStartFlag stays false, and the worker ends without sending
     * anything.
     */
    public void getUpdateFileEvent(){
        if(DirFile == null){
            txtUpdateFile.setText("");
            JOptionPane.showMessageDialog(null,"update file is empty");
        }else{
            UpdateFile = new File(DirFile);
            if(true == UpdateFile.exists()){
                // Must come before SwStartFlag is set, because initEvent sets SwStartFlag back to
                // false.
                initEvent();
                SwStartFlag = true;
                jRadioButtonAction.setSelected(true);
            }else{
                txtUpdateFile.setText("");
                JOptionPane.showMessageDialog(null,"update file " + UpdateFile + " is not exist");
            }
        }
    }

    /**
     * Installs the handler that runs on the MIDI thread. Setting a receiver replaces any earlier
     * one on this transmitter.
     */
    public void usbRxInputDataEvent(){
        MidiDeviceTransmitter.setReceiver(new Receiver() {
            public void close() {
                System.err.println("midi close");
            }

            public void send(MidiMessage midiMsg, long ts) {
                // Messages of any other length are ignored.
                if(midiMsg.getLength() == 3) {
                    ShortMessage sm = (ShortMessage)midiMsg;
                    int MsgCommand = sm.getCommand();
                    int MsgChannel = sm.getChannel();
                    int MsgData1 = sm.getData1();
                    int MsgData2 = sm.getData2();

                    // Only note-on messages carry the protocol, and the channel selects the
                    // meaning. getCommand() strips the channel, so a note-on whose data2 is 0
                    // still arrives here as NOTE_ON and is read as the nibble value 0.
                    switch(MsgCommand){
                        case ShortMessage.NOTE_ON:
                            switch(MsgChannel){
                                // requested address arrives as three bytes, each split into two nibbles
                                case 0x01:
                                    if(SwStartFlag == false){
                                        return;
                                    }
                                    // data1 gives the high nibble and data2 the low one. For
                                    // example, 0x01 and 0x02 give 0x12, so SendDataAdd becomes
                                    // 0x120000.
                                    HighByteAdd = (MsgData1 << 4) | (MsgData2 & 0x0F);
                                    SendDataAdd = HighByteAdd << 16;
                                    // A new high byte starts a new request and drops any text left
                                    // from the previous one.
                                    MsgStr = "";
                                    if(true == PassWordFlag){
                                        MsgStr = MsgStr + "0x09,0x91,0x0" + Integer.toHexString(MsgData1) + ",0x0" + Integer.toHexString(MsgData2) + "\n";
                                    }
                                    RxAddressFlag = 1;
                                    break;
                                case 0x02:
                                    if(SwStartFlag == false){
                                        return;
                                    }
                                    // A middle byte counts only right after a high byte; one that
                                    // arrives out of order is ignored.
                                    if(RxAddressFlag == 1){
                                        MidByteAdd = (MsgData1 << 4) | (MsgData2 & 0x0F);
                                        SendDataAdd = SendDataAdd | (MidByteAdd << 8);
                                        if(true == PassWordFlag){
                                            MsgStr = MsgStr + "0x09,0x92,0x0" + Integer.toHexString(MsgData1) + ",0x0" + Integer.toHexString(MsgData2) + "\n";
                                        }
                                        RxAddressFlag = 2;
                                    }
                                    break;
                                case 0x03:
                                    if(SwStartFlag == false){
                                        return;
                                    }
                                    if(RxAddressFlag == 2){
                                        LowByteAdd = (MsgData1 << 4) | (MsgData2 & 0x0F);
                                        // Example: high 0x00, middle 0x01, low 0x40 gives
                                        // 0x000140, so the block starts at byte 320 of the file.
                                        SendDataAdd = SendDataAdd | LowByteAdd;
                                        if(true == PassWordFlag){
                                            MsgStr = MsgStr + "0x09,0x93,0x0" + Integer.toHexString(MsgData1) + ",0x0" + Integer.toHexString(MsgData2) + "\n";
                                        }
                                        MsgStr = MsgStr + "Request Address:0x" + Integer.toHexString(SendDataAdd) + "\n";
                                        txtAreaShowInputMsg.setText(MsgStr);
                                        MsgStr = "";
                                        // Echoes each address byte back as two nibbles on status
                                        // 0x91 to 0x93. The masks keep only the low 8 bits of each
                                        // byte.
                                        sendShortMessage(0x91, (HighByteAdd & 0xF0) >> 4, HighByteAdd & 0x0F);
                                        sendShortMessage(0x92, (MidByteAdd & 0xF0) >> 4, MidByteAdd & 0x0F);
                                        sendShortMessage(0x93, (LowByteAdd & 0xF0) >> 4, LowByteAdd & 0x0F);
                                        if(true == PassWordFlag){
                                            MsgStr = MsgStr + "0x09,0x91,0x0" + Integer.toHexString((HighByteAdd & 0xF0) >> 4) + ",0x0" + Integer.toHexString(HighByteAdd & 0x0F) + "\n";
                                            MsgStr = MsgStr + "0x09,0x92,0x0" + Integer.toHexString((MidByteAdd & 0xF0) >> 4) + ",0x0" + Integer.toHexString(MidByteAdd & 0x0F) + "\n";
                                            MsgStr = MsgStr + "0x09,0x93,0x0" + Integer.toHexString((LowByteAdd & 0xF0) >> 4) + ",0x0" + Integer.toHexString(LowByteAdd & 0x0F) + "\n";
                                        }
                                        MsgStr = MsgStr + "Reply Address:0x" + Integer.toHexString(SendDataAdd) + "\n\n";
                                        if(false == PassWordFlag){
                                            MsgStr = MsgStr + "Send Update Data to Control....................\n\n";
                                        }
                                        // sendSysexMessage is what sets CheckSumValue, so the two
                                        // checksum messages must come after it. Sent earlier, they
                                        // would carry the previous block's sum.
                                        sendSysexMessage();
                                        // The 16-bit sum goes out as four nibbles, the high half
                                        // on status 0x9A and the low half on 0x9B. Example: 0x1A2B
                                        // sends 0x01,0x0A, then 0x02,0x0B.
                                        sendShortMessage(0x9A, (CheckSumValue & 0xF000) >> 12, (CheckSumValue & 0x0F00) >> 8);
                                        sendShortMessage(0x9B, (CheckSumValue & 0x00F0) >> 4, CheckSumValue & 0x000F);
                                        if(true == PassWordFlag){
                                            MsgStr = MsgStr + "0x09,0x9a,0x0" + Integer.toHexString((CheckSumValue & 0xF000) >> 12) + ",0x0" + Integer.toHexString((CheckSumValue & 0x0F00) >> 8) + "\n";
                                            MsgStr = MsgStr + "0x09,0x9b,0x0" + Integer.toHexString((CheckSumValue & 0x00F0) >> 4) + ",0x0" + Integer.toHexString(CheckSumValue & 0x000F) + "\n";
                                            MsgStr = MsgStr + "Check Sum Value:0x"+Integer.toHexString(CheckSumValue) + "\n\n";
                                        }else{
                                            MsgStr = MsgStr + "Send Check Sum Value to Control....................\n\n";
                                        }
                                        MsgStr = MsgStr + "Wait....................";
                                        txtAreaShowOutputMsg.setText(MsgStr);
                                        // Stops the worker's ready messages. RxAddressFlag goes
                                        // back to 0 so the next request has to start with a high
                                        // byte again.
                                        WorkStateFlag = true;
                                        RxAddressFlag = 0;
                                    }
                                    break;
                                case 0x0F:
                                    // data1 is compared with character codes, so 'F' matches 0x46,
                                    // as the display text shows.
                                    switch(MsgData1){
                                        case 'F':
                                            if(SwStartFlag == false){
                                                return;
                                            }
                                            // Success counts only after at least one data block
                                            // has been sent, because WorkStateFlag is set only
                                            // there.
                                            if(MsgData2 == 'O'){
                                                if(WorkStateFlag == true){
                                                    MsgStr = "";
                                                    if(true == PassWordFlag){
                                                        MsgStr = MsgStr + "0x09,0x9f,0x46,0x4f\n\n";
                                                    }
                                                    MsgStr = MsgStr + "Update Success!!!";
                                                    txtAreaShowInputMsg.setText(MsgStr);
                                                    DirFile = "";
                                                    txtUpdateFile.setText("");
                                                    for(int i = 500; i > 0; i--);
                                                    // The dialog blocks the MIDI thread until it is
                                                    // dismissed, so UpdateFlag, and with it the exit,
                                                    // waits for the user.
                                                    JOptionPane.showMessageDialog(null,"Update Success!!!");
                                                    UpdateFlag = true;
                                                }
                                            }
                                            break;

                                        case 'E':
                                            if(SwStartFlag == false){
                                                return;
                                            }
                                            MsgStr = "";
                                            if(true == PassWordFlag){
                                                MsgStr = "0x09,0x9f,0x45,0x0" + Integer.toHexString(MsgData2) + "\n\n";
                                            }
                                            // Codes 1 and 5 end the run through UpdateFlag. Codes
                                            // 2, 3 and 4 are only shown, and the worker keeps
                                            // waiting for the device to ask again. Any other code
                                            // only sets the display text, without showing it.
                                            if((MsgData2 == 0x01) || (MsgData2 == 0x05)){
                                                if(MsgData2 == 0x01){
                                                    MsgStr = MsgStr + "File Error!!!";
                                                    txtAreaShowInputMsg.setText(MsgStr);
                                                    JOptionPane.showMessageDialog(null,"File Error!!!");
                                                    UpdateFlag = true;
                                                }else{
                                                    MsgStr = MsgStr + "Update Fail Error!!!";
                                                    txtAreaShowInputMsg.setText(MsgStr);
                                                    JOptionPane.showMessageDialog(null,"Update Fail Error!!!");
                                                    UpdateFlag = true;
                                                }
                                            }else if(MsgData2 == 0x02){
                                                MsgStr = MsgStr + "Address Error!!!";
                                                txtAreaShowInputMsg.setText(MsgStr);
                                            }else if(MsgData2 == 0x03){
                                                MsgStr = MsgStr + "Data Error!!!";
                                                txtAreaShowInputMsg.setText(MsgStr);
                                            }else if(MsgData2 == 0x04){
                                                MsgStr = MsgStr + "Check Sum Value Error!!!";
                                                txtAreaShowInputMsg.setText(MsgStr);
                                            }
                                            break;

                                        case 'H':
                                            // 'H', 'J' and 'L' append "." and the value as two
                                            // decimal digits. For example, 'I' with 1 and then 'J'
                                            // with 5 shows "1.05".
                                            if(SwStartFlag == false){
                                                if(MsgData2 > 0x09){
                                                    MsgStr = MsgStr + "." + Integer.toString(MsgData2) + "\n";
                                                }else{
                                                    MsgStr = MsgStr + ".0" + Integer.toString(MsgData2) + "\n";
                                                }
                                                txtAreaShowInputMsg.setText(MsgStr);
                                            }
                                            break;

                                        case 'I':
                                            // 'I', 'K' and 'G' replace the text with the value; it
                                            // is shown only when the next 'H', 'J' or 'L' arrives.
                                            if(SwStartFlag == false){
                                                MsgStr = Integer.toString(MsgData2);
                                            }
                                            break;

                                        case 'J':
                                            if(SwStartFlag == false){
                                                if(MsgData2 > 0x09){
                                                    MsgStr = MsgStr + "." + Integer.toString(MsgData2) + "\n";
                                                }else{
                                                    MsgStr = MsgStr + ".0" + Integer.toString(MsgData2) + "\n";
                                                }
                                                txtAreaShowInputMsg.setText(MsgStr);
                                            }
                                            break;

                                        case 'K':
                                            if(SwStartFlag == false){
                                                MsgStr = Integer.toString(MsgData2);
                                            }
                                            break;

                                        case 'L':
                                            if(SwStartFlag == false){
                                                if(MsgData2 > 0x09){
                                                    MsgStr = MsgStr + "." + Integer.toString(MsgData2) + "\n";
                                                }else{
                                                    MsgStr = MsgStr + ".0" + Integer.toString(MsgData2) + "\n";
                                                }
                                                txtAreaShowInputMsg.setText(MsgStr);
                                                DeviceStateFlag = true;
                                            }
                                            break;

                                        case 'G':
                                            if(SwStartFlag == false){
                                                MsgStr = Integer.toString(MsgData2);
                                            }
                                            break;

                                    }
                                    break;
                            }

                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Builds a new message on each call and sends it with timestamp -1, meaning none. The 1 ms
     * sleep spaces out consecutive sends. Invalid data or an interrupt is swallowed silently.
     */
    public void sendShortMessage(int cmd, int data1, int data2){
        ShortMessage shortMsg = new ShortMessage();
        try {
            shortMsg.setMessage(cmd, data1, data2);
            MidiDeviceReceiver.send(shortMsg, -1);
            Thread.sleep(1);
        }catch (InvalidMidiDataException e) {
        }catch(InterruptedException e) {
        }
    }

    /**
     * Called by the worker on each pass while no block has been requested. The 100 ms sleep at the
     * end sets the pace, so six tries take a little over 600 ms for each device.
     */
    public void sendReadyDataMsgToControl(){
        // The ready message is built in a buffer, message and text of its own, because the MIDI
        // thread may be building a data block in the fields of these names at the same time.
        byte SysexDataArr[] = new byte [130];
        SysexMessage SysexMsg = new SysexMessage();
        String MsgStr;
        int cnt = 0;
        int i;
        if(true == PassWordFlag){
            MsgStr = "";
        }else{
            MsgStr = "Send Sysex Message Data to Control....................\n\n";
        }
        // Layout: 0xF0, then seven header bytes as 14 nibbles, then the chosen file name without
        // its directory as nibbles, then 0xF7. The length is 16 + 2 × name length, so the 130-byte
        // buffer holds names of up to 57 bytes, and a longer name is cut to its first 57. Example:
        // "a.bin" gives 26 bytes.
        SysexDataArr[cnt++] = (byte) 0xf0;
        if(true == PassWordFlag){
            MsgStr = MsgStr + "0xf0,";
        }

        // fixed header bytes, each sent as high nibble then low nibble
        SysexDataArr[cnt++] = 0x04;
        SysexDataArr[cnt++] = 0x08;
        if(true == PassWordFlag){
            MsgStr = MsgStr + "0x48,";
        }

        SysexDataArr[cnt++] = 0x04;
        SysexDataArr[cnt++] = 0x01;
        if(true == PassWordFlag){
            MsgStr = MsgStr + "0x41,";
        }

        SysexDataArr[cnt++] = 0x04;
        SysexDataArr[cnt++] = 0x0E;
        if(true == PassWordFlag){
            MsgStr = MsgStr + "0x4e,";
        }

        SysexDataArr[cnt++] = 0x05;
        SysexDataArr[cnt++] = 0x00;
        if(true == PassWordFlag){
            MsgStr = MsgStr + "0x50,";
        }

        SysexDataArr[cnt++] = 0x04;
        SysexDataArr[cnt++] = 0x09;
        if(true == PassWordFlag){
            MsgStr = MsgStr + "0x49,";
        }

        SysexDataArr[cnt++] = 0x04;
        SysexDataArr[cnt++] = 0x0E;
        if(true == PassWordFlag){
            MsgStr = MsgStr + "0x4e,";
        }

        SysexDataArr[cnt++] = 0x00;
        SysexDataArr[cnt++] = 0x00;
        if(true == PassWordFlag){
            MsgStr = MsgStr + "0x00,\n\n";
        }

        // getFile gives the name without its directory. The limit is (130 − 16) / 2 = 57
        // characters.
        int len = Math.min(FileDialog.getFile().length(), (SysexDataArr.length - 16) / 2);
        byte arr[] = FileDialog.getFile().getBytes();
        for(i=0;i < len;i++){
            // Each name byte is split into high and low nibbles, the same way as the data blocks.
            SysexDataArr[cnt++] = (byte)(arr[i] >> 4);
            SysexDataArr[cnt++] = (byte) (arr[i] & 0x0F);
            if(true == PassWordFlag){
                MsgStr = MsgStr + "0x" + Integer.toHexString(arr[i]) + ",";
            }
        }
        SysexDataArr[cnt++] = (byte) 0xf7;
        if(true == PassWordFlag){
            MsgStr = MsgStr + "\n\n0xf7\n\n";
        }
        // Shows the count before the worker increments it, so the first message reads 0.
        MsgStr = MsgStr + "Send Sysex Message Count : " + SendReadyCnt + "\n\n";
        MsgStr = MsgStr + "Wait....................";
        txtAreaShowOutputMsg.setText(MsgStr);

        try {
            // Only the cnt bytes filled so far are sent, not the whole buffer.
            SysexMsg.setMessage(SysexDataArr, cnt);
            // Without an output, the text is still shown but nothing is sent.
            if(MidiDeviceReceiver != null){
                MidiDeviceReceiver.send(SysexMsg, -1);
            }
            Thread.sleep(100);
        }catch (InvalidMidiDataException e) {
        }catch(InterruptedException e) {
        }
    }

    /**
     * Called on the MIDI thread from the channel-3 handler. It appends the block's bytes to
     * MsgStr, which the caller then extends and shows. The stream is closed when the block is
     * done.
     */
    public void sendSysexMessage(){
        try (FileInputStream fileIn = new FileInputStream(UpdateFile);
             BufferedInputStream bufIn = new BufferedInputStream(fileIn)) {
            // Moves the stream to the requested offset before reading, so each request reads the
            // bytes starting at SendDataAdd.
            bufIn.skip(SendDataAdd);
            int readData;
            int arrayCnt = 0;
            SysexDataArr[arrayCnt++] = (byte)0xf0;
            if(true == PassWordFlag){
                MsgStr = MsgStr + "0xf0,";
            }
            // Written once per call; the loop stops before it reaches index 129, so this byte is
            // never overwritten.
            SysexDataArr[SysexDataArr.length - 1] = (byte)0xf7;
            arrayCnt = 1;
            // Reset for each block, so the sum covers only this block.
            CheckSumValue = 0;
            for(;;){
                readData = bufIn.read();
                // At end of file with nothing read, nothing is sent, so an offset at or past the
                // end leaves CheckSumValue at 0. A tail shorter than 64 bytes is filled up with
                // 0x00, which adds nothing to the sum.
                if(readData == -1){
                    if(arrayCnt == 1){
                        return;
                    }
                    readData = 0;
                }
                SysexDataArr[arrayCnt++] = (byte) (readData >> 4);
                SysexDataArr[arrayCnt++] = (byte) (readData & 0x0F);
                CheckSumValue += readData;
                if(true == PassWordFlag){
                    MsgStr = MsgStr + "0x" + Integer.toHexString(readData) + ",";
                }
                // Each byte adds 2 to arrayCnt, which starts at 1. After 64 bytes it reaches 129,
                // and the loop ends.
                if(arrayCnt > 128){
                    break;
                }
            }
            // The whole 130-byte array is sent every time, padding included.
            SysexMsg.setMessage(SysexDataArr, SysexDataArr.length);
            MidiDeviceReceiver.send(SysexMsg, -1);
            if(true == PassWordFlag){
                MsgStr = MsgStr + "0xf7\n\n";
            }
            Thread.sleep(1);
        }catch (IOException e) {
        }catch (InvalidMidiDataException e) {
        }catch (InterruptedException e) {
        }
    }

    /**
     * Builds the window: product choice, file field and Open File button, a pane for device
     * messages and one for sent messages, and the Start button.
     */
    private void initComponents() {
        jPanel3 = new JPanel();
        jPanel2 = new JPanel();
        lblUpdateFile = new JLabel();
        txtUpdateFile = new JTextField();
        btOpenFile = new JButton();
        jSeparator1 = new JSeparator();
        lblControlPc = new JLabel();
        jScrollPane2 = new JScrollPane();
        txtAreaShowInputMsg = new JTextArea();
        jRadioButtonAction = new JRadioButton();
        lblPcProduct = new JLabel();
        jSeparator2 = new JSeparator();
        jScrollPane1 = new JScrollPane();
        txtAreaShowOutputMsg = new JTextArea();
        btStart = new JButton();
        lblProductPc = new JLabel();
        lblProduct = new JLabel();
        cbProduct = new JComboBox<>();
        jPanel1 = new JPanel();

        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle("DDJ Updater for DN-MC6000(v1.02)");
        setBackground(new Color(0, 0, 0));
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        setFocusCycleRoot(false);
        setFont(new Font("Arial", Font.PLAIN, 10));
        setResizable(false);

        jPanel3.setBackground(new Color(0, 0, 0));

        jPanel2.setBackground(new Color(204, 204, 204));

        lblUpdateFile.setFont(new Font("Arial", Font.BOLD, 12));
        lblUpdateFile.setText("Select Update File");

        txtUpdateFile.setFont(new Font("Arial", Font.PLAIN, 14));
        // Pressing Enter stores the field's text as PassWordStr; initEvent reads it on the next
        // accepted Start.
        txtUpdateFile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtUpdateFileActionPerformed(evt);
            }
        });

        btOpenFile.setFont(new Font("Arial", Font.BOLD, 12));
        btOpenFile.setText("Open File");
        btOpenFile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btOpenFileActionPerformed(evt);
            }
        });

        jSeparator1.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

        lblControlPc.setFont(new Font("Arial", Font.BOLD, 12));


        txtAreaShowInputMsg.setColumns(20);
        txtAreaShowInputMsg.setEditable(false);
        txtAreaShowInputMsg.setFont(new Font("Arial", Font.PLAIN, 12));
        txtAreaShowInputMsg.setRows(5);
        txtAreaShowInputMsg.setAutoscrolls(false);
        jScrollPane2.setViewportView(txtAreaShowInputMsg);

        jRadioButtonAction.setBackground(new Color(204, 204, 204));
        jRadioButtonAction.setFont(new Font("Arial", Font.BOLD, 12));
        jRadioButtonAction.setText("Action");
        // Disabled, so the user cannot change it; getUpdateFileEvent ticks it to show that a run
        // has started.
        jRadioButtonAction.setEnabled(false);
        jRadioButtonAction.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonActionActionPerformed(evt);
            }
        });

        lblPcProduct.setFont(new Font("Arial", Font.BOLD, 12));
        lblPcProduct.setText("PC >> Product");

        jSeparator2.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

        txtAreaShowOutputMsg.setColumns(20);
        txtAreaShowOutputMsg.setEditable(false);
        txtAreaShowOutputMsg.setFont(new Font("Arial", Font.PLAIN, 12));
        txtAreaShowOutputMsg.setRows(5);
        jScrollPane1.setViewportView(txtAreaShowOutputMsg);

        btStart.setFont(new Font("Arial", Font.BOLD, 12));
        btStart.setText("START");
        btStart.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btStartActionPerformed(evt);
            }
        });

        lblProductPc.setFont(new Font("Arial", Font.BOLD, 12));
        lblProductPc.setText(" Product>> PC");

        lblProduct.setFont(new Font("Arial", Font.BOLD, 12));
        lblProduct.setText("Select Product");

        cbProduct.setFont(new Font("Arial", Font.PLAIN, 12));
        // Offers a single entry.
        cbProduct.setModel(new DefaultComboBoxModel<>(new String[]{"DN-MC6000"}));

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(lblControlPc))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(20, 20, 20)
                        .addComponent(lblPcProduct, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(30, 30, 30)
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 353, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jSeparator2, GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE))
                    .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addContainerGap(311, Short.MAX_VALUE)
                        .addComponent(btStart, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                    .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addContainerGap(311, Short.MAX_VALUE)
                        .addComponent(btOpenFile, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(30, 30, 30)
                        .addComponent(cbProduct, GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(20, 20, 20)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(lblUpdateFile, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addComponent(txtUpdateFile, GroupLayout.PREFERRED_SIZE, 353, GroupLayout.PREFERRED_SIZE))
                            .addComponent(lblProduct, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)))
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING, false)
                    .addGroup(Alignment.LEADING, jPanel2Layout.createSequentialGroup()
                        .addGap(20, 20, 20)
                        .addComponent(lblProductPc, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jRadioButtonAction, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE))
                    .addGroup(Alignment.LEADING, jPanel2Layout.createSequentialGroup()
                        .addGap(30, 30, 30)
                        .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 352, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );

        // Gives both buttons the same width, and on the next line all four labels the same width.
        jPanel2Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {btOpenFile, btStart});

        jPanel2Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {lblPcProduct, lblProduct, lblProductPc, lblUpdateFile});

        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addGap(22, 22, 22)
                .addComponent(lblProduct)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(cbProduct, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(lblUpdateFile)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(txtUpdateFile, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(btOpenFile)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addPreferredGap(ComponentPlacement.RELATED, 114, Short.MAX_VALUE)
                        .addComponent(lblControlPc))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(lblProductPc)
                            .addComponent(jRadioButtonAction, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(lblPcProduct)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 155, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(btStart)
                .addContainerGap())
        );

        jPanel1.setBackground(new Color(0, 0, 0));
        // The border tiles an image loaded from the classpath.
        jPanel1.setBorder(new MatteBorder(new ImageIcon(getClass().getResource("/picture/denon dj.png"))));
        jPanel1.setDebugGraphicsOptions(DebugGraphics.LOG_OPTION);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 449, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGap(18, 18, 18)
                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(37, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, 449, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        getAccessibleContext().setAccessibleName("");

        // Sizes the frame to the preferred sizes set above; with resizing turned off, that size
        // stays.
        pack();
    }

    private void txtUpdateFileActionPerformed(ActionEvent evt) {
        PassWordStr = txtUpdateFile.getText();
    }

    /**
     * Ignored once a run has started, so the file cannot change during an update.
     */
    private void btOpenFileActionPerformed(ActionEvent evt) {
        if(SwStartFlag == true){
            return;
        }
        FileDialog = new java.awt.FileDialog(this,"Open File");
        // FileDialog is modal, so the lines below run only after the user closes it.
        FileDialog.setVisible(true);
        DirFile = FileDialog.getDirectory() + FileDialog.getFile();
        txtUpdateFile.setText(DirFile);
    }

    private void jRadioButtonActionActionPerformed(ActionEvent evt) {
    }

    /**
     * Ignored while a run is active. Each accepted press starts a new worker thread.
     */
    private void btStartActionPerformed(ActionEvent evt) {
        if(SwStartFlag == true){
            return;
        }
        WorkerThread = new Thread (new Runnable() {
            public void run() {
                getUpdateFileEvent();
                // SwStartFlag is set only by getUpdateFileEvent, and nothing inside the loop
                // clears it, so the loop ends only through one of the System.exit calls.
                while(SwStartFlag){
                    if(WorkStateFlag == false){
                        // While the device has not requested an address, each pass sends one ready
                        // message. After six sends to one device (SendReadyCnt reaching 6), the
                        // next entry in MidiShowList, if there is one, is opened. Example: with two
                        // devices, twelve unanswered ready messages lead to the time-out.
                        if(SendDeviceCnt < MidiDeviceCnt){
                            sendReadyDataMsgToControl();
                            SendReadyCnt++;
                            if(SendReadyCnt > 5){
                                SendDeviceCnt++;
                                if(SendDeviceCnt < MidiDeviceCnt){
                                    // Opens the next pair and attaches the listener to its input,
                                    // so later ready messages and replies use the new device.
                                    getInputOutputEvent(SendDeviceCnt);
                                }
                                SendReadyCnt = 0;
                            }
                        }else{
                            JOptionPane.showMessageDialog(null,"Time Out Error!!!");
                            System.exit(0);
                        }
                    }
                    // Set by the MIDI thread on success or on a final error; checked on every
                    // pass, even after a block has been requested.
                    if(UpdateFlag == true){
                        System.exit(0);
                    }
                }
            }
        });
        WorkerThread.start();
    }

    /**
     * Builds and shows the frame on the event dispatch thread. Device discovery runs inside the
     * constructor and can end the program before the window appears.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                CaltaLix_2 frame = new CaltaLix_2();
                frame.setVisible(true);
            }
        });
    }

    private JButton btOpenFile;
    private JButton btStart;
    private JComboBox<String> cbProduct;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JRadioButton jRadioButtonAction;
    private JLabel lblControlPc;
    private JLabel lblPcProduct;
    private JLabel lblProduct;
    private JLabel lblProductPc;
    private JLabel lblUpdateFile;
    private JTextArea txtAreaShowInputMsg;
    private JTextArea txtAreaShowOutputMsg;
    private JTextField txtUpdateFile;

}
