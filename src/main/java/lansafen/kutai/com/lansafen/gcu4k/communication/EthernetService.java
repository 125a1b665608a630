/*
 * Keeps one TCP link to a server on behalf of a remote device and runs its protocol as a polled
 * state machine. ConnectService opens the socket. The caller then invokes StateSocket or
 * StateSocket_KCU30 repeatedly; each call flushes one queued outgoing buffer, reads and decodes at
 * most one incoming packet, reacts to it by updating deviceInfo, net_state and local broadcasts,
 * and every few calls advances net_state to send the next request or raise a timeout code.
 * MessageReceiver turns local broadcast intents into queued frames or state changes that the next
 * tick acts on. Commands are built in TransBuffer, framed by rij into two transmit buffers by
 * WriteSocket, and written on short-lived threads by flushSocket.
 */
package lansafen.kutai.com.lansafen.gcu4k.communication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * ConnectService resets the parsing fields, the transmit queues and the counters, so the same
 * instance can open a new connection after CloseSocket has dropped the old one.
 */
public class EthernetService {
    private static final boolean DEBUG = true;
    private static final String TAG = EthernetService.class.getSimpleName();
    public static final String KUTAI = "Acmeco";
    public static final String IAtUk = "IAtUk";

    /**
     * Return codes of StateSocket and StateSocket_KCU30: ETHERNET_NORMAL means keep polling, and
     * each negative value reports a condition the caller has to act on.
     */
    public static final int ETHERNET_NORMAL = 0;
    /**
     * Also used as a sysCode value: once a SYSTEM_MSG carries it, MessageReceiver ignores every
     * later system message.
     */
    public static final int ETHERNET_DISCONNECT = -1;
    public static final int ETHERNET_DEVICE_NOT_FOUND = -2;
    public static final int ETHERNET_SERVER_TIMEOUT = -3;
    public static final int ETHERNET_SERVER_DISCONNECT = -4;
    public static final int ETHERNET_SERVER_UNBIND = -5;
    public static final int ETHERNET_REPEAT_SIGN = -6;
    public static final int ETHERNET_DEVICE_OFFLINE_RECONNECT = -7;
    public static final int ETHERNET_SERVER_AUTHORITY_DENIED = -8;

    public static final int SYSTEM_ATUO_CLOCK = 2000;
    /**
     * Divisor that turns intTransClock into a call count: the tick switch runs when sysClockCount
     * is a multiple of intTransClock / SYSTEM_SLEEP_CLOCK, e.g. 100 / 20 gives every 5th call and
     * 1000 / 20 every 50th.
     */
    public static final int SYSTEM_SLEEP_CLOCK = 20;
    /**
     * Value given to intTransClock once 0x31 status replies arrive in the KCU30 flow, which slows
     * the tick tenfold.
     */
    public static final int SYSTEM_NORMAL_CLOCK = 1000;
    /**
     * Default intTransClock, set at construction and again when the KCU30 flow starts a disconnect
     * so the closing steps come quickly.
     */
    public static final int SYSTEM_TRANS_CLOCK = 100;

    public static final int SYSTEM_WRITE_CONFIG_CLOCK = 2000;

    public static final int KCU_STATE_KCU30 = 0;
    public static final int KCU_STATE_KCU31 = 1;

    /**
     * connectState uses the literals 3 and 0, which match STATE_CONNECTED and STATE_NONE; both
     * StateSocket methods do nothing unless it is 3.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    /**
     * 連接的端口
     */
    private static final int Serverport = 9527;
    /**
     * Fallback host used by ConnectLoadBase and whenever ConnectService receives null or the
     * all-zero dotted name.
     */
    private static final String Serveraddress = "relay.vendor.example";

    /**
     * client, ins and outs belong to the current connection; every path that sets client to null
     * also sets connectState to 0, which keeps the StateSocket methods from reaching into a null
     * socket.
     */
    public Socket client = null;
    public InputStream ins = null;
    public OutputStream outs = null;
    /**
     * Reset to true on each ConnectService; a 0x09 reply sets it false right after storing the new
     * host in strTransServer for ConnectTransService.
     */
    public boolean bConnectLoadBalance = true;
    InetSocketAddress Server_isa = null;
    /**
     * Host name taken from the last 0x09 redirect reply.
     */
    String strTransServer = "";
    int connectState = 0;
    int connectTmp = 0;
    /**
     * Counts StateSocket calls between keep-alive 0x08 frames; see the check after packet parsing
     * in each StateSocket method.
     */
    int intTimeSayHello = 0;
    public int operator = 0;
    public int viewer = 0;

    /**
     * Raw bytes from the socket: one read plus any undecoded remainder, with socketRecLen giving
     * the number of valid bytes at the start.
     */
    byte buffer[] = new byte[8000];
    /**
     * Two outgoing queues of already framed bytes: tx0 holds one frame, tx1 collects every frame
     * written while tx0 is still waiting. tx0_n and tx1_n are their byte counts, and zero means
     * empty.
     */
    byte buffer_Tx1[] = new byte[4096];
    byte buffer_Tx0[] = new byte[4096];
    int tx0_n = 0, tx1_n = 0;

    /**
     * Plaintext command written by the serverCMD and pkClass builders; each builder returns the
     * length it wrote and WriteSocket frames TransBuffer at once, so a command has to be queued
     * before the next one is built.
     */
    char TransBuffer[] = new char[4096];
    /**
     * Decoded payload of the last packet: chars 0–1 hold the little-endian length and 2–3 the
     * command, e.g. 0x10, 0x00, 0x0b, 0x00 gives packetLength 16 and cmd 0x0b.
     */
    char RecvBuffer[] = new char[4096];
    char uuid[] = new char[32];
    /**
     * Payload of the last 0x0b packet, copied from RecvBuffer offset 4; GCU_MESSAGE params 14 and
     * 21 send it back out, with packetDataLen as its length.
     */
    public char packetData[] = new char[4096];
    public int packetDataLen = 0;

    /**
     * pkClass builds and parses the commands of the KCU30 flow; serverCMD builds the server-level
     * commands used by both flows.
     */
    packageClass pkClass;
    ToServerCMD serverCMD;

    Context context;
    /**
     * intTimeout counts ticks without the expected progress; intWriteTimeout counts ticks spent
     * waiting for a config-write result.
     */
    int intTimeout;
    int intWriteTimeout;
    /**
     * Set when the decoder reports ENOUGH_LEN_ERROR, meaning buffer holds only part of a frame;
     * the next read then appends instead of overwriting.
     */
    boolean socketError = false;
    /**
     * Mirrors connectState for callers and is the value ConnectService returns.
     */
    public boolean isConnect = false;
    /**
     * Set when a disconnect is requested; while true, decoded packets are not parsed, so only the
     * timed disconnect steps keep running.
     */
    public boolean bAbsDisconnect = false;

    /**
     * States of the tick switch in the StateSocket methods. States set by a received packet or by
     * MessageReceiver are acted on at the next tick; a state with no case in a method's switch
     * waits there until a packet or broadcast changes it.
     */
    public enum Net_State {
        NET_STATE_NULL,
        NET_SERVER_INIT,
        NET_SERVER_INIT_0x2f,
        NER_SERVER_GET_0x2f,
        NET_CONNECT_STATE,

        NET_GET_0x31,
        NET_GET_0x32,

        NET_DEVICE_INIT,
        NET_DEVICE_INIT_END,
        NET_DEVICE_WRITE_CONFIG,
        NET_DEVICE_CLEAR_EVNET,
        NET_DEVICE_WRITE_CONFIG_DONE,
        NET_DEVICE_WRITE_NAME,

        NET_AUTO_SEND,
        NET_REPLY,
        NET_DEVICE_DISCONNECT,
        NET_DEVICE_DISCONNECT_1,
        NET_TELL_SERVER_DISCONNECT,
        NET_DEVICE_WRITE_CONFIG_RESEND,
        NET_DEVICE_WRITE_TIMEOUT
    }

    /**
     * onReceive only changes fields and queues frames through WriteSocket; the bytes are written
     * later by flushSocket, which the StateSocket methods call first.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("lansafen.kutai.com.lansafen.action.SYSTEM_MSG".equals(action)) {
                // Once sysCode holds ETHERNET_DISCONNECT it is not overwritten here, so a later
                // system message cannot undo a disconnect.
                if (sysCode != ETHERNET_DISCONNECT) {
                    sysCode = intent.getIntExtra("message_input_GCU_SysParam", 0);
                    // Switches the tick machine into the disconnect sequence and stops packet
                    // parsing; the next tick sends 0x1D and the one after closes the socket.
                    if (sysCode == ETHERNET_DISCONNECT) {
                        net_state = Net_State.NET_DEVICE_DISCONNECT;
                        bAbsDisconnect = true;
                    } else if (sysCode == 3) {
                        // sysCode 3 marks the other side as initialised: the state parks at
                        // NET_DEVICE_INIT_END, where ticks count toward the
                        // ETHERNET_SERVER_DISCONNECT limit, unless the type check below switches
                        // it to polling.
                        net_state = Net_State.NET_DEVICE_INIT_END;
                        // Types 1, 2, 3, 4, 8, 9 and 10 start the 0x31 polling loop and get the
                        // ATS22 broadcast; type 29 gets the NANYA broadcast with GPSLocation; any
                        // other type gets the generic system broadcast.
                        if ((deviceInfo.deviceType == 10) ||
                                (deviceInfo.deviceType == 8) ||
                                (deviceInfo.deviceType == 9) ||
                                (deviceInfo.deviceType == 3) ||
                                (deviceInfo.deviceType == 4) ||
                                (deviceInfo.deviceType == 2) ||
                                (deviceInfo.deviceType == 1)) {
                            net_state = Net_State.NET_GET_0x31;
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2GCU_DeviceSystem_ATS22(deviceInfo));
                        } else if (deviceInfo.deviceType == 29) {
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2GCU_NANYA(deviceInfo, GPSLocation));
                        } else {
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2GCU_DeviceSystem(deviceInfo, GPSLocation));
                        }

                        // bGcuInit changes later handling: a denied login (0x03 status 3) then
                        // returns ETHERNET_DEVICE_OFFLINE_RECONNECT instead of
                        // ETHERNET_DEVICE_NOT_FOUND, and 0x2f or 0x30 device replies go straight
                        // to NET_DEVICE_INIT_END.
                        bGcuInit = true;
                    } else if (sysCode == 5) {
                        Log.d(TAG, "Device Switch:" + intent.getIntExtra("message_input_GCU_off_mode", -1));
                    }
                }
            } else if ("lansafen.kutai.com.lansafen.action.GCU_MESSAGE".equals(action)) {
                // Param selects the request; values without a case are ignored.
                int Param = intent.getIntExtra("message_input_GCU_Param", 0);
                switch (Param) {
                    case 12: { //讀取Event
                        // The event range is queued immediately, with a separate command layout
                        // for type 29.
                        int event_start = intent.getIntExtra("message_input_GCU_Param_1", 0);
                        int event_end = intent.getIntExtra("message_input_GCU_Param_2", 0);
                        if (deviceInfo.deviceType == 29) {
                            WriteSocket(serverCMD.ToClinetGetEventNanYa(TransBuffer, deviceInfo, event_start, event_end));
                        } else {
                            WriteSocket(serverCMD.ToClinetGetEvent(TransBuffer, deviceInfo, event_start, event_end));
                        }
                        break;
                    }
                    case 13:
                        // Handled at the next tick, which sends the 'U' command built from
                        // writeConfig, the array stored by the last param 1 message.
                        net_state = Net_State.NET_DEVICE_CLEAR_EVNET;
                        break;
                    case 1:
                        // bWriteConfig stays true until a write-result packet clears it; meanwhile
                        // 0x31 and 0x32 replies leave net_state alone, and
                        // NET_DEVICE_WRITE_TIMEOUT resends the same array once its wait runs out.
                        writeConfig = intent.getIntArrayExtra("message_input_GCU_Config");
                        bWriteConfig = true;
                        net_state = Net_State.NET_DEVICE_WRITE_CONFIG;
                        debugLog.showLogHex(TAG, writeConfig, writeConfig.length);
                        break;
                    case 14: //送出數據
                        // Sends back the payload of the last 0x0b packet under command letter 'B';
                        // param 21 does the same with 'W'.
                        WriteSocket(serverCMD.ToClientCmd(TransBuffer, deviceInfo, 'B', packetData, packetDataLen));
                        break;
                    case 21:
                        WriteSocket(serverCMD.ToClientCmd(TransBuffer, deviceInfo, 'W', packetData, packetDataLen));
                        break;
                    case 10:
                        deviceInfo.defineA = intent.getStringExtra("message_input_GCU_Config");
                        // cmd39index selects the name slot for WriteName: 1 the device name, 2
                        // defineA, 3 defineB, matching the NET_DEVICE_WRITE_NAME tick case.
                        deviceInfo.cmd39index = 2;
                        WriteSocket(serverCMD.WriteName(TransBuffer, deviceInfo.cmd39index, deviceInfo.defineA));
                        break;
                    case 11:
                        deviceInfo.defineB = intent.getStringExtra("message_input_GCU_Config");
                        deviceInfo.cmd39index = 3;
                        WriteSocket(serverCMD.WriteName(TransBuffer, deviceInfo.cmd39index, deviceInfo.defineB));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * RecvLen is the decoder result of the last attempt. f_haveSocket is true when buffer still
     * holds bytes after a decoded frame, so the next ReadSocket decodes them without reading the
     * socket.
     */
    int socketRecLen = 0, RecvLen = 0;
    boolean f_haveSocket = false;
    boolean bGcuInit;
    boolean bWriteConfig;
    /**
     * socketRead is set when RecvBuffer holds a new packet and cleared once a StateSocket method
     * parses it.
     */
    boolean socketRead, socketWrite;
    /**
     * Guards the one-time SendBroad2Main broadcast carrying device type and number; whichever
     * reply reaches it first sets it.
     */
    boolean bActionNextView = false;
    rijndael rij;
    LocalBroadcastManager localBroadcastManager;
    public Net_State net_state;
    DeviceInfo deviceInfo;
    /**
     * Period of the tick switch in SYSTEM_SLEEP_CLOCK units; it has to stay at least
     * SYSTEM_SLEEP_CLOCK, or the modulus divisor becomes zero.
     */
    int intTransClock = SYSTEM_TRANS_CLOCK;
    int intKCU_State = KCU_STATE_KCU31;  //KCU 是否為第3.1版

    /**
     * Call counter for the tick switch; set back to 0 when a reply moves to NET_DEVICE_INIT, so
     * the next tick comes a full period later.
     */
    int sysClockCount;
    public int sysCode;
    /**
     * 22 values copied from a 0x51 packet, packetData[11..32], and passed on with the type-29 and
     * generic system broadcasts.
     */
    public int GPSLocation[];
    int locationBuffer[];
    /**
     * Config array from the last GCU_MESSAGE param 1, used by both the config write and the
     * clear-events command.
     */
    int writeConfig[];

    public int viewer_tmp = 0;
    public int operator_tmp = 0;

    public MessageReceiver messageReceiver = new MessageReceiver();

    /**
     * Only stores collaborators and resets flags; no socket is opened until a Connect method runs.
     * pkClass takes the serial and password deviceInfo holds at this moment, while serverCMD is
     * keyed by system_serial_key.
     */
    public EthernetService(String system_serial_key, DeviceInfo devInfo, Context context, LocalBroadcastManager localBroadcast, int kcu_state) {
        localBroadcastManager = localBroadcast;
        intKCU_State = kcu_state;
        this.context = context;
        deviceInfo = devInfo;
        rij = new rijndael();
        isConnect = false;
        GPSLocation = new int[22];
        bGcuInit = false;
        bActionNextView = false;
        intTransClock = SYSTEM_TRANS_CLOCK;
        viewer_tmp = viewer = 0;
        operator_tmp = operator = 0;
        bAbsDisconnect = false;
        pkClass = new packageClass(devInfo.deviceSerial, devInfo.devicePassword);
        serverCMD = new ToServerCMD(system_serial_key);
    }

    /**
     * Connects to the server name stored in deviceInfo; ConnectService falls back to the default
     * host when it is null or all zeros.
     */
    public boolean ConnectDirServer() {
        return ConnectService(deviceInfo.ServerName);
    }

    public boolean ConnectLoadBase() {
        return ConnectService(Serveraddress);
    }

    /**
     * Uses the host name stored by the last 0x09 redirect reply.
     */
    public boolean ConnectTransService() {
        return ConnectService(strTransServer);
    }


    /**
     * Opens a new socket to ServerName on the fixed port. Before connecting it clears the receive
     * state, both transmit queues and the counters, and sets net_state to NET_CONNECT_STATE so the
     * first tick sends the 0x0A login. The result is isConnect; an IOException is only printed.
     */
    public boolean ConnectService(String ServerName) {
        if (ServerName == null) {
            ServerName = Serveraddress;
        } else if (ServerName.equals("000.000.000.000")) {
            ServerName = Serveraddress;
        }
        Server_isa = new InetSocketAddress(ServerName, Serverport);
        client = new Socket();
        f_haveSocket = false;
        socketRecLen = 0;
        socketError = false;
        socketRead = false;
        bConnectLoadBalance = true;
        net_state = Net_State.NET_CONNECT_STATE;
        viewer = operator = 0;
        tx0_n = tx1_n = 0;
        try {
            // Blocks for up to 5000 ms; Socket.connect throws on failure, so the lines below run
            // only after a successful connect.
            client.connect(Server_isa, 5000);
            intTimeout = 0;
            ins = client.getInputStream();
            outs = client.getOutputStream();
            if (client.isConnected()) {
                // 3 is the value both StateSocket methods require before doing any work.
                connectState = 3;
                isConnect = true;
            } else {
                connectState = 0;
                isConnect = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isConnect;
    }

    /**
     * Reads whatever the stream holds without blocking and tries to decode one packet into
     * RecvBuffer. One packet is decoded per call; leftover bytes are shifted to the front of
     * buffer, and f_haveSocket makes the next call decode them before reading again. socketRead
     * tells the caller a packet is ready.
     */
    public void ReadSocket() {
        int l;

        if (client.isConnected()) {
            if (!f_haveSocket) {
                try {
                    // available() keeps this non-blocking: with nothing pending the method returns
                    // without touching any state.
                    if ((l = ins.available()) > 0) { //回應的文字長度
                        // A partial frame from the last call is kept only when the decoder asked
                        // for more bytes; new data is then appended after it.
                        if (socketError) {
                            // If appending would overflow the 8000-byte buffer, the partial frame
                            // is dropped and only the new bytes are kept, capped at the buffer
                            // size; e.g. 7990 kept plus 20 new puts the 20 bytes at offset 0 and
                            // sets socketRecLen to 20.
                            if ((socketRecLen + l) > buffer.length) {
                                if (l > buffer.length) l = buffer.length;
                                ins.read(buffer, 0, l);
                                socketRecLen = l;
                            } else {
                                if (socketRecLen < 0) socketRecLen = 0;
                                ins.read(buffer, socketRecLen, l);
                                socketRecLen = socketRecLen + l;
                            }
                        } else {
                            // Without a pending partial frame, each read starts at offset 0 and
                            // replaces the old contents.
                            if (l > buffer.length) l = buffer.length;
                            ins.read(buffer, 0, l);
                            socketRecLen = l;
                        }
                        // A positive RecvLen is the payload length; the frame took RecvLen + 36
                        // raw bytes, which the lines below remove.
                        RecvLen = rij.packetWithAesDecode(RecvBuffer, buffer, socketRecLen);
                        if (RecvLen > 0) {
                            // E.g. socketRecLen 100 and RecvLen 40: 100 - 76 leaves 24 bytes,
                            // copied from offset 76 to the front for the next call.
                            socketRecLen -= (RecvLen + 36);
                            socketError = false;
                            socketRead = true;
                            if (socketRecLen > 0) {
                                for (int i = 0; i < socketRecLen; i++) {
                                    buffer[i] = buffer[RecvLen + 36 + i];
                                }
                                f_haveSocket = true;
                            } else {
                                socketRecLen = 0;
                                f_haveSocket = false;
                            }
                        } else if (RecvLen == rijndael.OVER_LEN_ERROR) {
                            socketRecLen = 0;
                            f_haveSocket = false;
                            Log.w(TAG, "OVER_LEN_ERROR");
                        } else if (RecvLen == rijndael.START_CODE_ERROR) {
                            socketRecLen = 0;
                            f_haveSocket = false;
                            Log.w(TAG, "START_CODE_ERROR");
                        } else if (RecvLen == rijndael.ENOUGH_LEN_ERROR) {
                            socketError = true;
                            Log.w(TAG, "ENOUGH_LEN_ERROR");
                        }
                    }
                } catch (IOException e) {
                    connectState = 0;
                    isConnect = false;
                    client = null;
                }
            } else {
                // 處理緩衝區中剩餘的封包
                RecvLen = rij.packetWithAesDecode(RecvBuffer, buffer, socketRecLen);
                // Same shift as above, applied to a remainder left by an earlier call.
                if (RecvLen > 0) socketRecLen -= (RecvLen + 36);
                if (RecvLen > 0 && socketRecLen > 0) {
                    for (int i = 0; i < socketRecLen; i++) {
                        buffer[i] = buffer[RecvLen + 36 + i];
                    }
                    f_haveSocket = true;
                } else {
                    f_haveSocket = false;
                }
                if (RecvLen > 0) {
                    socketRead = true;
                    socketError = false;
                } else {
                    // Only a short remainder is kept for appending; any other error discards it.
                    if (RecvLen == rijndael.ENOUGH_LEN_ERROR) {
                        socketError = true;
                    } else {
                        socketRecLen = 0;
                    }
                    f_haveSocket = false;
                }
            }
        }
    }

    /**
     * Frames the first len chars of TransBuffer and queues the frame without sending it. A length
     * below 1 means the builder produced nothing and is ignored. The frame goes into tx0 when that
     * is empty, otherwise after whatever tx1 already holds.
     */
    public void WriteSocket(int len) {
        if (len < 1) return;
        if (tx0_n < 1) {
            // tx0_n becomes the framed length, so tx0 counts as full until flushSocket's thread
            // has written it.
            tx0_n = rij.packetWithAesEncode(buffer_Tx0, TransBuffer, len);
        } else {
            // A frame still waiting in tx1 is kept: the new one is framed after it, and flushSocket
            // sends them together.
            synchronized (buffer_Tx1) {
                // The scratch frame is sized to the space left in tx1, so the n framed bytes fit
                // at offset tx1_n.
                byte[] frame = new byte[buffer_Tx1.length - tx1_n];
                int n = rij.packetWithAesEncode(frame, TransBuffer, len);
                System.arraycopy(frame, 0, buffer_Tx1, tx1_n, n);
                tx1_n += n;
            }
        }
    }


    /**
     * Sends at most one queue per call, tx0 first, on a new thread so the polling caller does not
     * block on the write. A count is cleared only after a successful write; on failure the link is
     * marked down the same way ReadSocket does. Because tx0 is preferred, tx1 goes out on a later
     * call once tx0 is empty.
     */
    void flushSocket() {
        if (tx0_n > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        outs.write(buffer_Tx0, 0, tx0_n);
                        outs.flush();
                        tx0_n = 0;
                    } catch (IOException e1) {
                        connectState = 0;
                        Log.d(TAG, "tx0_n:IOException");
                        isConnect = false;
                        client = null;
                    }
                }
            }).start();
        } else if (tx1_n > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Holding the tx1 lock keeps WriteSocket from appending while the buffer
                        // is written and its count reset.
                        synchronized (buffer_Tx1) {
                            outs.write(buffer_Tx1, 0, tx1_n);
                            outs.flush();
                            tx1_n = 0;
                        }
                    } catch (IOException e1) {
                        connectState = 0;
                        Log.d(TAG, "tx1_n:IOException");
                        isConnect = false;
                        client = null;
                    }
                }
            }).start();
        }
    }

    /**
     * Closes only a connected socket, and only then clears client and sets connectState to 0. The
     * StateSocket methods call it on redirect, denial and disconnect.
     */
    public void CloseSocket() {
        if (client != null) {
            if (client.isConnected()) {
                try {
                    isConnect = false;
                    connectState = 0;
                    Log.d(TAG, "CloseSocket");
                    client.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                client = null;
            }
        }
    }

    /**
     * One polling step for the KCU30 command set, to be called repeatedly. Order matters: queued
     * frames are flushed first, then one packet is read and parsed, then the keep-alive counter
     * and the tick switch run. 0x03 replies drive the login, 0x04 carries device data unpacked by
     * pkClass, and the tick sends the 0x31/0x32 polls, config writes and the disconnect steps.
     * Returns ETHERNET_NORMAL or one of the negative codes.
     */
    public int StateSocket_KCU30() {
        int Value = ETHERNET_NORMAL;
        if (connectState == 3) {
            flushSocket();
            ReadSocket();
            if (socketRead) {
                if (!bAbsDisconnect) {
                    socketRead = false;
                    int packetLength, cmd;
                    packetLength = RecvBuffer[0] | (RecvBuffer[1] << 8);
                    cmd = RecvBuffer[2] | (RecvBuffer[3] << 8);

                    // In this flow any received packet resets the progress timeout.
                    intTimeout = 0;
                    switch (cmd) {
                        case 0x03:
                            // Char 5 of a 0x03 reply is the login result.
                            switch (RecvBuffer[5]) {
                                case 0x01: //管理模式
                                    deviceInfo.isAdmin = true;
                                    deviceInfo.isOwner = false;
                                    // Accepted logins ask the device for its 0x30 record and wait
                                    // in NET_SERVER_INIT, where the tick resends 0x30 after its
                                    // timeout.
                                    WriteSocket(pkClass.TxCmd2KCUX0(TransBuffer, 0x30));
                                    net_state = Net_State.NET_SERVER_INIT;
                                    break;
                                case 0x02: //一般模式
                                    deviceInfo.isAdmin = false;
                                    deviceInfo.isOwner = false;
                                    WriteSocket(pkClass.TxCmd2KCUX0(TransBuffer, 0x30));
                                    net_state = Net_State.NET_SERVER_INIT;
                                    break;
                                case 0x03: //權限拒絕 重連
                                    // Unlike StateSocket, this flow does not close the socket on
                                    // denial; it only returns the code.
                                    if (bGcuInit) {
                                        Value = ETHERNET_DEVICE_OFFLINE_RECONNECT;
                                    } else {
                                        Value = ETHERNET_DEVICE_NOT_FOUND;
                                    }
                                    break;
                                case 0x07: //重覆登入
                                case 0x0d:
                                    return ETHERNET_REPEAT_SIGN;
                                case 0x09: { //轉接伺服器
                                    // strLen is overwritten at each zero found from index 7 up to
                                    // packetLength, so the host name ends at the last zero in that
                                    // range; with no zero it stays 0.
                                    int strLen = 0;
                                    for (int i = 7; i < packetLength && i < RecvBuffer.length; i++)
                                        if (RecvBuffer[i] == 0x00) {
                                            strLen = i - 7;
                                        }
                                    char[] chr = new char[strLen];
                                    System.arraycopy(RecvBuffer, 7, chr, 0, strLen);
                                    strTransServer = new String(chr);
                                    bConnectLoadBalance = false;
                                    // Closing sets connectState to 0, so this instance stops
                                    // ticking until a Connect method opens a new link.
                                    CloseSocket();
                                    break;
                                }
                                case 0x0a: //驗證不合法
                                    return ETHERNET_SERVER_AUTHORITY_DENIED;
                                case 0x0b:
                                    deviceInfo.isAdmin = true;
                                    deviceInfo.isOwner = true;
                                    WriteSocket(pkClass.TxCmd2KCUX0(TransBuffer, 0x30));
                                    net_state = Net_State.NET_SERVER_INIT;
                                    break;
                                case 0x0c:
                                    deviceInfo.isAdmin = false;
                                    deviceInfo.isOwner = false;
                                    WriteSocket(pkClass.TxCmd2KCUX0(TransBuffer, 0x30));
                                    net_state = Net_State.NET_SERVER_INIT;
                                    break;
                                case 0x0e:
                                    Value = ETHERNET_SERVER_UNBIND;
                                    break;
                                default:
                                    break;
                            }
                            break;
                        //-------- KCU 3.0

                        case 0x04:
                            // The switch below reads the device sub-command from RecvBuffer[0] as
                            // left by RxDataFromKCUX0; only a positive length l is handled.
                            int l = pkClass.RxDataFromKCUX0(RecvBuffer);
                            if (l > 0) {
                                switch (RecvBuffer[0]) {
                                    case 0x30: {
                                        // Device identity sits at fixed offsets: module type 11,
                                        // module number 12, type 16, number 17; the type is also
                                        // handed to serverCMD and pkClass so later commands match
                                        // it.
                                        deviceInfo.moduleType = RecvBuffer[11];
                                        deviceInfo.moduleNumber = RecvBuffer[12];
                                        deviceInfo.deviceType = RecvBuffer[16];
                                        serverCMD.UpdateDeviceType(deviceInfo.deviceType);
                                        deviceInfo.deviceNum = RecvBuffer[17];
                                        pkClass.SetDeviceType(deviceInfo.deviceType);
                                        // Skips the zero-terminated field starting at 18, then
                                        // measures the next one as the version string; both scans
                                        // stop at l.
                                        int index_end = 18;
                                        while ((index_end < l) && (RecvBuffer[index_end] != 0x00)) {
                                            index_end++;
                                        }
                                        int index_start = index_end + 1;
                                        index_end = index_start;
                                        while ((index_end < l) && (RecvBuffer[index_end] != 0x00)) {
                                            index_end++;
                                        }
                                        char[] version = new char[index_end - index_start];
                                        System.arraycopy(RecvBuffer, index_start, version, 0, index_end - index_start);
                                        String.valueOf(version);

                                        // The first 0x30 reply announces the device to listeners
                                        // and starts polling with 0x32; later ones only resume the
                                        // 0x31 loop and report the server as connected.
                                        if (!bActionNextView) {
                                            net_state = Net_State.NET_DEVICE_INIT;
                                            sysClockCount = 0;
                                            bActionNextView = true;
                                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2Main(deviceInfo.deviceType, deviceInfo.deviceNum));
                                            WriteSocket(pkClass.TxCmd2KCUX0(TransBuffer, 0x32));
                                        } else {
                                            net_state = Net_State.NET_GET_0x31;
                                            WriteSocket(pkClass.TxCmd2KCUX0(TransBuffer, 0x32));
                                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2GCU_Server_IsConnect());
                                        }
                                        break;
                                    }
                                    //---------------

                                    case 0x39: {
                                        char subCmd = RecvBuffer[11];
                                        debugLog.showLogHex(TAG, RecvBuffer, 0, l, (char) 0xff);
                                        if (subCmd == ':') {
                                            // 找到第 3 個結束字元之後的名稱
                                            int index = 16;
                                            int name_1 = 0;
                                            // The condition counts zeros and stops on the third;
                                            // e.g. with zeros at 20, 25 and 30, index stops at 30
                                            // and the name starts at 31.
                                            for (; index < l && (RecvBuffer[index] != 0x00 || ++name_1 != 3); index++) {
                                            }
                                            int index_start = index + 1;
                                            int index_end;
                                            for (index_end = index_start; index_end < l && RecvBuffer[index_end] != 0x00; index_end++) {
                                            }
                                            char[] name = new char[index_end - index_start];
                                            System.arraycopy(RecvBuffer, index_start, name, 0, index_end - index_start);
                                            String.valueOf(name);

                                            if (!bActionNextView) {
                                                net_state = Net_State.NET_DEVICE_INIT;
                                                sysClockCount = 0;
                                                bActionNextView = true;
                                                localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2Main(deviceInfo.deviceType, deviceInfo.deviceNum));
                                                WriteSocket(pkClass.TxCmd2KCUX0(TransBuffer, 0x32));
                                            }
                                        }
                                        break;
                                    }
                                    //--------------------------------------------------
                                    case 0x31: {
                                        // Status data is forwarded as unsigned ints; switching to
                                        // the 1000 clock slows the tick to every 50 calls once
                                        // polling is live.
                                        int[] tmp = new int[l];
                                        for (int i = 0; i < l; i++) tmp[i] = (RecvBuffer[i] & 0xff);
                                        localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2GCU(tmp, l, 0));
                                        // 0x31 and 0x32 replies alternate the poll request, except
                                        // while a config write is pending, so the write states are
                                        // not overwritten.
                                        if (!bWriteConfig) net_state = Net_State.NET_GET_0x32;
                                        intTransClock = SYSTEM_NORMAL_CLOCK;
                                        break;
                                    }

                                    case 0x32: {
                                        int[] tmp = new int[l];
                                        for (int i = 0; i < l; i++) tmp[i] = (RecvBuffer[i] & 0xff);
                                        localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2GCU(tmp, l, 0));
                                        if (!bWriteConfig) net_state = Net_State.NET_GET_0x31;
                                        break;
                                    }

                                    case 0x35:
                                    // Either acknowledgement ends the write: listeners get 100
                                    // percent and polling resumes with 0x31.
                                    case 0x36: //寫入設定完成
                                        localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ConfigPercent(100));
                                        net_state = Net_State.NET_GET_0x31;
                                        bWriteConfig = false;
                                        break;
                                    default:
                                        debugLog.showLogHex(TAG, RecvBuffer, 0, l, (char) 0xff);
                                        break;
                                }
                            }
                            break;
                        case 0x05:
                        case 0x06:
                        case 0x07:
                        case 0x08:
                        case 0x0b:
                            break;

                        case 0x0a:
                        case 0x1a:
                            // 0x0a and 0x1a carry the server version; a 1 in char 5 queues the
                            // 0x03 request.
                            serverCMD.UpdateServerVersion(packetLength, RecvBuffer);
                            if (RecvBuffer[5] == 0x01) {
                                WriteSocket(serverCMD.ToServer0x03(TransBuffer, deviceInfo));
                            }
                            break;

                        default:
                            debugLog.showLogHex(TAG, RecvBuffer, packetLength, (char) 0xff);
                            break;
                    }
                }
            }

            // Keep-alive: the check compares the value before the increment, so 0x08 goes out on
            // every 402nd call.
            if (intTimeSayHello++ > 400) {
                WriteSocket(serverCMD.ToServer0x08(TransBuffer)); //dummy
                intTimeSayHello = 0;
            }

            // Tick gate: with intTransClock 100 the switch runs on every 5th call.
            sysClockCount++;
            if ((sysClockCount % (intTransClock / SYSTEM_SLEEP_CLOCK)) == 0) {
                switch (net_state) {
                    case NET_CONNECT_STATE:
                        WriteSocket(serverCMD.ToServer0x0A(TransBuffer, deviceInfo)); //輸入用戶資料
                        net_state = Net_State.NET_SERVER_INIT;
                        break;

                    case NET_SERVER_INIT: // 送出要求回報裝置初始化
                        intTimeout++;
                        // More than 100 ticks without progress: resend the 0x30 request and wait
                        // in NET_SERVER_INIT_0x2f.
                        if (intTimeout > 100) {
                            WriteSocket(pkClass.TxCmd2KCUX0(TransBuffer, 0x30));
                            net_state = Net_State.NET_SERVER_INIT_0x2f;
                        }
                        break;

                    case NET_SERVER_INIT_0x2f:
                        intTimeout++;
                        if (intTimeout > 100) {
                            // Reports the timeout and returns to NET_SERVER_INIT to retry, leaving
                            // the connection open.
                            Value = ETHERNET_SERVER_TIMEOUT;
                            intTimeout = 0;
                            net_state = Net_State.NET_SERVER_INIT;
                        }
                        break;

                    case NET_DEVICE_INIT_END:
                        intTimeout++;
                        // After 200 idle ticks the caller is told the server is gone; the state
                        // itself stays the same.
                        if (intTimeout > 200) {
                            Value = ETHERNET_SERVER_DISCONNECT;
                        }
                        // A pending write moves to the write-wait state with a fresh wait counter.
                        if (bWriteConfig) {
                            net_state = Net_State.NET_DEVICE_WRITE_TIMEOUT;
                            intWriteTimeout = 0;
                        }
                        break;

                    case NET_DEVICE_WRITE_TIMEOUT:
                        intTimeout++;
                        if (intTimeout > 20) {
                            Value = ETHERNET_SERVER_DISCONNECT;
                        }
                        if (bWriteConfig) {
                            intWriteTimeout++;
                            // After more than 10 waiting ticks the config is sent again through
                            // NET_DEVICE_WRITE_CONFIG.
                            if (intWriteTimeout > 10) {
                                net_state = Net_State.NET_DEVICE_WRITE_CONFIG;
                            }
                        } else {
                            net_state = Net_State.NET_DEVICE_INIT_END;
                        }
                        break;

                    case NET_DEVICE_DISCONNECT:
                        Log.d(TAG, net_state.name());
                        // Tells the server first; the next tick, in NET_TELL_SERVER_DISCONNECT,
                        // closes the socket, which gives the 0x1D frame one tick to be flushed.
                        net_state = Net_State.NET_TELL_SERVER_DISCONNECT;
                        WriteSocket(serverCMD.ToServer0x1D(TransBuffer));
                        // Back to the fast clock, so the close follows within 5 calls instead of
                        // 50.
                        intTransClock = SYSTEM_TRANS_CLOCK;
                        break;

                    case NET_DEVICE_DISCONNECT_1:
                        CloseSocket();
                        Value = ETHERNET_DISCONNECT;
                        break;

                    case NET_TELL_SERVER_DISCONNECT:
                        Log.d(TAG, net_state.name());
                        CloseSocket();
                        Value = ETHERNET_DISCONNECT;
                        break;

                    case NET_DEVICE_WRITE_CONFIG:
                        // Falls through: a fresh write clears the wait counter, a resend keeps it,
                        // and both send writeConfig with sub-command 0x36.
                        intWriteTimeout = 0;
                    case NET_DEVICE_WRITE_CONFIG_RESEND:
                        WriteSocket(pkClass.TxCmd2KCUX0WriteCmd(TransBuffer, 0x36, writeConfig));
                        net_state = Net_State.NET_DEVICE_INIT_END;
                        break;

                    case NET_DEVICE_CLEAR_EVNET:
                        WriteSocket(serverCMD.ToClientCmd(TransBuffer, deviceInfo, 'U', writeConfig));
                        net_state = Net_State.NET_DEVICE_INIT_END;
                        break;

                    case NET_DEVICE_WRITE_NAME:
                        // cmd39index picks the name: 1 deviceName, 2 defineA, any other value
                        // defineB.
                        if (deviceInfo.cmd39index == 1)
                            WriteSocket(serverCMD.WriteName(TransBuffer, deviceInfo.cmd39index, deviceInfo.deviceName));
                        else if (deviceInfo.cmd39index == 2)
                            WriteSocket(serverCMD.WriteName(TransBuffer, deviceInfo.cmd39index, deviceInfo.defineA));
                        else
                            WriteSocket(serverCMD.WriteName(TransBuffer, deviceInfo.cmd39index, deviceInfo.defineB));

                        net_state = Net_State.NET_DEVICE_INIT_END;
                        break;

                    case NET_GET_0x31:
                        // Resent on every tick until a reply switches to 0x32; together the two
                        // states keep the status poll running.
                        WriteSocket(pkClass.TxCmd2KCUX0(TransBuffer, 0x31));
                        break;

                    case NET_GET_0x32:
                        WriteSocket(pkClass.TxCmd2KCUX0(TransBuffer, 0x32));
                        break;

                    default:
                        break;
                }

            }
        }
        return Value;
    }

    /**
     * Polling step for the server command set, in the same order as StateSocket_KCU30: flush,
     * read, parse, keep-alive, tick. Here login failures close the socket, device data arrives in
     * 0x0b packets with the payload from offset 4, 0x06 packets are forwarded raw, and only 0x06
     * and 0x0b reset the progress timeout.
     */
    public int StateSocket() {
        int Value = ETHERNET_NORMAL;
        if (connectState == 3) {
            flushSocket();
            ReadSocket();
            if (socketRead) {
                if (!bAbsDisconnect) {
                    socketRead = false;
                    int packetLength, cmd;
                    packetLength = RecvBuffer[0] | (RecvBuffer[1] << 8);
                    cmd = RecvBuffer[2] | (RecvBuffer[3] << 8);
                    switch (cmd) {
                        case 0x03:
                            // Accepted logins ask for both the '/' and '0' device records, and
                            // whichever reply arrives drives the next step.
                            switch (RecvBuffer[5]) {
                                case 0x01: //管理模式
                                    deviceInfo.isAdmin = true;
                                    deviceInfo.isOwner = false;
                                    WriteSocket(serverCMD.ToClientCmd(TransBuffer, deviceInfo, '/', null, 0));
                                    WriteSocket(serverCMD.ToClientCmd(TransBuffer, deviceInfo, '0', null, 0));
                                    net_state = Net_State.NET_SERVER_INIT;
                                    break;
                                case 0x02: //一般模式
                                    deviceInfo.isAdmin = false;
                                    deviceInfo.isOwner = false;
                                    WriteSocket(serverCMD.ToClientCmd(TransBuffer, deviceInfo, '/', null, 0));
                                    WriteSocket(serverCMD.ToClientCmd(TransBuffer, deviceInfo, '0', null, 0));
                                    net_state = Net_State.NET_SERVER_INIT;
                                    break;
                                case 0x03: //權限拒絕 重連
                                    if (bGcuInit) {
                                        Value = ETHERNET_DEVICE_OFFLINE_RECONNECT;
                                    } else {
                                        Value = ETHERNET_DEVICE_NOT_FOUND;
                                    }
                                    // Denial closes the link and reports the code chosen by
                                    // bGcuInit.
                                    CloseSocket();
                                    break;
                                case 0x07: //重覆登入
                                    CloseSocket();
                                    return ETHERNET_REPEAT_SIGN;
                                case 0x09: { //轉接伺服器
                                    int strLen = 0;
                                    for (int i = 7; i < packetLength && i < RecvBuffer.length; i++)
                                        if (RecvBuffer[i] == 0x00) {
                                            strLen = i - 7;
                                        }
                                    char[] chr = new char[strLen];
                                    System.arraycopy(RecvBuffer, 7, chr, 0, strLen);
                                    strTransServer = new String(chr);
                                    bConnectLoadBalance = false;
                                    CloseSocket();
                                    break;
                                }
                                case 0x0a: //驗證不合法
                                    CloseSocket();
                                    return ETHERNET_SERVER_AUTHORITY_DENIED;
                                case 0x0b:
                                    deviceInfo.isAdmin = true;
                                    deviceInfo.isOwner = true;
                                    WriteSocket(serverCMD.ToClientCmd(TransBuffer, deviceInfo, '/', null, 0));
                                    WriteSocket(serverCMD.ToClientCmd(TransBuffer, deviceInfo, '0', null, 0));
                                    net_state = Net_State.NET_SERVER_INIT;
                                    break;
                                case 0x0c:
                                    deviceInfo.isAdmin = false;
                                    deviceInfo.isOwner = false;
                                    WriteSocket(serverCMD.ToClientCmd(TransBuffer, deviceInfo, '/', null, 0));
                                    WriteSocket(serverCMD.ToClientCmd(TransBuffer, deviceInfo, '0', null, 0));
                                    net_state = Net_State.NET_SERVER_INIT;
                                    break;
                                case 0x0d:
                                    CloseSocket();
                                    return ETHERNET_REPEAT_SIGN;
                                case 0x0e:
                                    Value = ETHERNET_SERVER_UNBIND;
                                    break;
                                default:
                                    break;
                            }
                            break;

                        case 0x05:
                        case 0x07:
                        case 0x08:
                        case 0x1c:
                            break;

                        case 0x06: {
                            intTimeout = 0;
                            // Needs some payload beyond the 4-char header and a length that fits
                            // RecvBuffer; otherwise the packet is dropped.
                            if (packetLength <= 4 || packetLength > RecvBuffer.length) break;
                            // E.g. packetLength 10 gives 6 payload values, RecvBuffer[4..9],
                            // forwarded as unsigned ints.
                            packetDataLen = packetLength - 4;
                            int[] tmp = new int[packetDataLen];
                            for (int i = 0; i < packetDataLen; i++) tmp[i] = (RecvBuffer[i + 4] & 0xff);
                            int firstByte = tmp[0];
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2GCU(tmp, packetDataLen, 0));
                            break;
                        }

                        case 0x0a:
                        case 0x1a:
                            serverCMD.UpdateServerVersion(packetLength, RecvBuffer);
                            if (RecvBuffer[5] == 0x01) {
                                // With a 1 in char 5, 0x1C with argument 10 is queued ahead of the
                                // 0x03 request.
                                WriteSocket(serverCMD.ToServer0x1C(TransBuffer, 10));
                                WriteSocket(serverCMD.ToServer0x03(TransBuffer, deviceInfo));
                            }
                            break;

                        case 0x0b:
                            intTimeout = 0;
                            // packetData[0] is the device sub-command and packetData[1] a result
                            // value, where 0 means the data that follows is valid.
                            if (packetLength < 4 || packetLength > RecvBuffer.length) break;
                            packetDataLen = packetLength - 4;
                            System.arraycopy(RecvBuffer, 4, packetData, 0, packetDataLen);
                            switch (packetData[0]) {
                                case 0x2f:
                                    if (packetData[1] == 0) {
                                        debugLog.showLogHex(TAG, packetData, packetDataLen, (char) 0xff);
                                        // Type and number are little-endian 16-bit values, e.g.
                                        // 0x1D, 0x00 at offsets 11–12 give type 29.
                                        deviceInfo.deviceType = packetData[11];
                                        deviceInfo.deviceType |= packetData[12] << 8;
                                        deviceInfo.deviceType &= 0xffff;
                                        serverCMD.UpdateDeviceType(deviceInfo.deviceType);
                                        deviceInfo.deviceNum = packetData[13];
                                        deviceInfo.deviceNum |= packetData[14] << 8;
                                        deviceInfo.deviceNum &= 0xffff;
                                        // MCU 版本，每筆 4 bytes
                                        for (int mcu = 0; mcu < 4; mcu++) {
                                            // Up to four 4-char MCU entries start at offset 16; a
                                            // zero first char ends the list, and chars 2 and 3 of
                                            // an entry become the version, e.g. 0x01 and 0x05 give
                                            // "01.05".
                                            int offset = mcu * 4;
                                            if (packetData[offset + 16] == 0) break;
                                            String version = BCDtoString(packetData[offset + 18]) + "." + BCDtoString(packetData[offset + 19]);
                                            if (mcu == 0) {
                                                deviceInfo.deviceMCUVersion_0 = version;
                                                Log.d(TAG, "MCUVersion_0:" + deviceInfo.deviceMCUVersion_0);
                                            } else if (mcu == 1) {
                                                deviceInfo.deviceMCUVersion_1 = version;
                                                Log.d(TAG, "MCUVersion_1:" + deviceInfo.deviceMCUVersion_1);
                                            } else if (mcu == 2) {
                                                deviceInfo.deviceMCUVersion_2 = version;
                                            } else {
                                                deviceInfo.deviceMCUVersion_3 = version;
                                            }
                                        }
                                        // After sysCode 3 init, a reply only confirms the link;
                                        // before it, the device is asked for its names with '9',
                                        // or with 'T' for type 29.
                                        if (bGcuInit) {
                                            net_state = Net_State.NET_DEVICE_INIT_END;
                                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2GCU_Server_IsConnect());
                                        } else {
                                            net_state = Net_State.NER_SERVER_GET_0x2f;
                                            if (deviceInfo.deviceType != 29) {
                                                WriteSocket(serverCMD.ToClientCmd(TransBuffer, deviceInfo, '9', packetData, packetDataLen));
                                            } else {
                                                WriteSocket(serverCMD.ToClientCmd(TransBuffer, deviceInfo, 'T', packetData, packetDataLen));
                                            }
                                        }
                                    }
                                    break;

                                case 0x30:
                                    if (packetData[1] == 0) {
                                        deviceInfo.deviceType = packetData[11];
                                        deviceInfo.deviceType |= packetData[12] << 8;
                                        deviceInfo.deviceType &= 0xffff;
                                        serverCMD.UpdateDeviceType(deviceInfo.deviceType);
                                        deviceInfo.deviceNum = packetData[13];
                                        deviceInfo.deviceNum |= packetData[14] << 8;
                                        deviceInfo.deviceNum &= 0xffff;
                                        // deviceVersion is the 5 chars from offset 16.
                                        deviceInfo.deviceVersion = new String(packetData, 16, 5);
                                        if (bGcuInit) {
                                            net_state = Net_State.NET_DEVICE_INIT_END;
                                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2GCU_Server_IsConnect());
                                        } else {
                                            WriteSocket(serverCMD.ToClientCmd(TransBuffer, deviceInfo, '9', packetData, packetDataLen));
                                        }
                                    }
                                    break;

                                case 0x37: //寫入設定結果
                                    debugLog.showLogHex(TAG, RecvBuffer, packetLength, (char) 0xff);
                                    // Result 0 means success and reports 100 percent; any other
                                    // value is reported as 200.
                                    if (packetData[1] == 0) {
                                        localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ConfigPercent(100));
                                        net_state = Net_State.NET_DEVICE_INIT_END;
                                    } else {
                                        localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ConfigPercent(200));
                                        net_state = Net_State.NET_DEVICE_INIT_END;
                                    }
                                    bWriteConfig = false;
                                    break;

                                case 0x39:
                                    if (packetData[1] == 0) {
                                        debugLog.showLogHex(TAG, packetData, packetDataLen, (char) 0xff);
                                        if (packetData[7] == ';') {
                                            // ';' followed by 0xf7 carries the 60 item names.
                                            if (packetData[8] == 0xf7) {
                                                // 60 筆項目名稱，以 0 結尾
                                                int index = 9;
                                                // Names are packed back to back from index 9; each
                                                // is stored from item * 60 in itemNames, zero
                                                // included, and its length with the zero goes to
                                                // itemNamesLength, e.g. "AB" plus its zero stores 3
                                                // bytes and length 3.
                                                for (int item = 0; item < 60; item++) {
                                                    int len = 0;
                                                    while (index < packetDataLen && item * 60 + len < deviceInfo.itemNames.length) {
                                                        char ch = packetData[index++];
                                                        deviceInfo.itemNames[item * 60 + len] = (byte) ch;
                                                        len++;
                                                        if (ch == 0) {
                                                            deviceInfo.itemNamesLength[item] = len;
                                                            break;
                                                        }
                                                    }
                                                }
                                                Log.d(TAG, "net_state:" + net_state.name());
                                                if (deviceInfo.deviceType == 29) {
                                                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2GCU_NANYA(deviceInfo, GPSLocation));
                                                }
                                            }
                                        } else if (packetData[7] == ':') {
                                            debugLog.showLogHex(TAG, packetData, 40, (char) 0xff);
                                            // Four zero-terminated strings from index 9: serial,
                                            // name, defineA, defineB. A string that reaches
                                            // packetDataLen without a zero stays null, and the old
                                            // value is kept.
                                            String[] names = new String[4];
                                            int index_start = 9;
                                            for (int n = 0; n < 4; n++) {
                                                int index_end = index_start;
                                                while (index_end < packetDataLen && packetData[index_end] != 0) index_end++;
                                                if (index_end < packetDataLen) {
                                                    byte[] tmp = new byte[index_end - index_start];
                                                    for (int i = 0; i < tmp.length; i++) tmp[i] = (byte) packetData[index_start + i];
                                                    names[n] = new String(tmp);
                                                }
                                                index_start = index_end + 1;
                                            }
                                            if (names[0] != null) deviceInfo.deviceSerial = names[0];
                                            if (names[1] != null) deviceInfo.deviceName = names[1];
                                            if (names[2] != null) deviceInfo.defineA = names[2];
                                            if (names[3] != null) deviceInfo.defineB = names[3];
                                            // Types 16 and 17 ask for the 'B' record next; other
                                            // types finish init, but only while still in a login
                                            // state, so a late ':' reply does not reset a running
                                            // session.
                                            if (deviceInfo.deviceType != 16 && deviceInfo.deviceType != 17) {
                                                if (net_state == Net_State.NET_SERVER_INIT || net_state == Net_State.NER_SERVER_GET_0x2f) {
                                                    net_state = Net_State.NET_DEVICE_INIT;
                                                    sysClockCount = 0;
                                                    if (!bActionNextView) {
                                                        bActionNextView = true;
                                                        localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2Main(deviceInfo.deviceType, deviceInfo.deviceNum));
                                                    }
                                                }
                                            } else {
                                                WriteSocket(serverCMD.ToClientCmd(TransBuffer, deviceInfo, 'B', packetData, packetDataLen));
                                            }
                                        } else if (packetData[7] == 0) {
                                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ConfigPercent(100));
                                            // A zero at index 7 is reported as a finished name
                                            // write.
                                            net_state = Net_State.NET_DEVICE_INIT_END;
                                        }
                                    }
                                    break;

                                case 0x42: {
                                    debugLog.showLogHex(TAG, packetData, packetDataLen, (char) 0xff);
                                    // Copied from RecvBuffer offset 4, the same values as
                                    // packetData, as unsigned ints.
                                    int[] tmp = new int[packetDataLen];
                                    for (int i = 0; i < packetDataLen; i++) tmp[i] = (RecvBuffer[i + 4] & 0xff);
                                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2GCU(tmp, packetDataLen, 0));
                                    break;
                                }

                                case 0x51: //GPS
                                    if (packetData[1] == 0) {
                                        // Copies 22 values, packetData[11..32], then acknowledges
                                        // with 'T'.
                                        for (int i = 0; i < GPSLocation.length; i++)
                                            GPSLocation[i] = packetData[i + 11] & 0xff;
                                        WriteSocket(serverCMD.ToClientCmd(TransBuffer, deviceInfo, 'T', packetData, packetDataLen));
                                    }
                                    break;

                                case 0x58:
                                    // Type-29 event records are forwarded as chars with their
                                    // length.
                                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2GCU_NANYA_EVENT(packetData, packetDataLen, 0));
                                    break;

                                case 0x54:
                                    debugLog.showLogHex(TAG, packetData, packetDataLen, (char) 0xff);
                                    if (packetData[1] == 0) {
                                        String[] names = new String[4];
                                        // Same four-string layout as the ':' reply, but starting
                                        // at index 12.
                                        int index_start = 12;
                                        for (int n = 0; n < 4; n++) {
                                            int index_end = index_start;
                                            while (index_end < packetDataLen && packetData[index_end] != 0) index_end++;
                                            if (index_end < packetDataLen) {
                                                byte[] tmp = new byte[index_end - index_start];
                                                for (int i = 0; i < tmp.length; i++) tmp[i] = (byte) packetData[index_start + i];
                                                names[n] = new String(tmp);
                                            }
                                            index_start = index_end + 1;
                                        }
                                        if (names[0] != null) deviceInfo.displayPanel = names[0];
                                        if (names[1] != null) deviceInfo.AppVersion = names[1];
                                        if (names[2] != null) deviceInfo.AppSerial = names[2];
                                        if (names[3] != null) deviceInfo.AndriodSDK = names[3];
                                    }
                                    // This reply finishes init whether or not its result value was
                                    // 0.
                                    if (!bActionNextView) {
                                        net_state = Net_State.NET_DEVICE_INIT;
                                        sysClockCount = 0;
                                        bActionNextView = true;
                                        localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2Main(deviceInfo.deviceType, deviceInfo.deviceNum));
                                    }
                                    break;

                                case 0x55:
                                    // 0x55 is reported as 100 percent and returns the machine to
                                    // idle.
                                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ConfigPercent(100));
                                    net_state = Net_State.NET_DEVICE_INIT_END;
                                    break;

                                default:
                                    break;
                            }
                            break;

                        default:
                            debugLog.showLogHex(TAG, RecvBuffer, packetLength, (char) 0xff);
                            break;
                    }
                }
            }

            // Same keep-alive period as the KCU30 flow: every 402nd call.
            if (intTimeSayHello++ > 400) {
                WriteSocket(serverCMD.ToServer0x08(TransBuffer)); //dummy
                intTimeSayHello = 0;
            }

            sysClockCount++;
            if ((sysClockCount % (intTransClock / SYSTEM_SLEEP_CLOCK)) == 0) {
                switch (net_state) {

                    // Waits after each login send: NET_CONNECT_STATE sends 0x0A and parks here,
                    // and after more than 100 ticks it goes back to resend until a 0x03 reply
                    // moves to NET_SERVER_INIT.
                    case NET_STATE_NULL:
                        intTimeout++;
                        if (intTimeout > 100) {
                            net_state = Net_State.NET_CONNECT_STATE;
                            intTimeout = 0;
                        }
                        break;

                    case NET_CONNECT_STATE:
                        WriteSocket(serverCMD.ToServer0x0A(TransBuffer, deviceInfo)); //輸入用戶資料
                        net_state = Net_State.NET_STATE_NULL;
                        break;

                    case NET_SERVER_INIT: // 送出要求回報裝置初始化 (1)
                        intTimeout++;
                        // No device record after 100 ticks: request '0' again, then wait in the
                        // 0x2f state.
                        if (intTimeout > 100) {
                            WriteSocket(serverCMD.ToClientCmd(TransBuffer, deviceInfo, '0', null, 0));
                            intTimeout = 0;
                            net_state = Net_State.NET_SERVER_INIT_0x2f;
                            Log.d(TAG, "Timeout 0x30");
                        }
                        break;

                    case NET_SERVER_INIT_0x2f: // 送出要求回報裝置初始化 (2)
                        intTimeout++;
                        // Still nothing: request '/' again, go back to NET_SERVER_INIT and report
                        // ETHERNET_SERVER_TIMEOUT while keeping the link.
                        if (intTimeout > 100) {
                            WriteSocket(serverCMD.ToClientCmd(TransBuffer, deviceInfo, '/', null, 0));
                            intTimeout = 0;
                            net_state = Net_State.NET_SERVER_INIT;
                            Log.d(TAG, "Timeout 0x2f");
                            Value = ETHERNET_SERVER_TIMEOUT;
                        }
                        break;

                    case NET_DEVICE_INIT_END:
                        intTimeout++;
                        if (intTimeout > 200) {
                            // Same 200-tick idle limit as the KCU30 flow; the state is left
                            // unchanged.
                            Value = ETHERNET_SERVER_DISCONNECT;
                        }
                        if (bWriteConfig) {
                            net_state = Net_State.NET_DEVICE_WRITE_TIMEOUT;
                            intWriteTimeout = 0;
                        }
                        break;

                    case NET_DEVICE_WRITE_TIMEOUT:
                        intTimeout++;
                        if (intTimeout > 20) {
                            Value = ETHERNET_SERVER_DISCONNECT;
                        }
                        if (bWriteConfig) {
                            intWriteTimeout++;
                            // This flow waits more than 30 ticks before resending the config,
                            // three times the KCU30 wait.
                            if (intWriteTimeout > 30) {
                                net_state = Net_State.NET_DEVICE_WRITE_CONFIG;
                            }
                        } else {
                            net_state = Net_State.NET_DEVICE_INIT_END;
                        }
                        break;

                    case NET_DEVICE_DISCONNECT:
                        Log.d(TAG, net_state.name());
                        net_state = Net_State.NET_TELL_SERVER_DISCONNECT;
                        // intTransClock is not reset here, so the close follows one full period
                        // later at the current clock.
                        WriteSocket(serverCMD.ToServer0x1D(TransBuffer));
                        break;

                    case NET_DEVICE_DISCONNECT_1:
                        Value = ETHERNET_DISCONNECT;
                        CloseSocket();
                        break;

                    case NET_TELL_SERVER_DISCONNECT:
                        Log.d(TAG, net_state.name());
                        Value = ETHERNET_DISCONNECT;
                        CloseSocket();
                        break;

                    case NET_DEVICE_WRITE_CONFIG:
                        intWriteTimeout = 0;
                    case NET_DEVICE_WRITE_CONFIG_RESEND:
                        // Falls through as in the KCU30 flow, but the config goes out as command
                        // '7'.
                        WriteSocket(serverCMD.ToClientCmd(TransBuffer, deviceInfo, '7', writeConfig));
                        net_state = Net_State.NET_DEVICE_INIT_END;
                        break;

                    case NET_DEVICE_CLEAR_EVNET:
                        WriteSocket(serverCMD.ToClientCmd(TransBuffer, deviceInfo, 'U', writeConfig));
                        net_state = Net_State.NET_DEVICE_INIT_END;
                        break;

                    case NET_DEVICE_WRITE_NAME:
                        if (deviceInfo.cmd39index == 1)
                            WriteSocket(serverCMD.WriteName(TransBuffer, deviceInfo.cmd39index, deviceInfo.deviceName));
                        else if (deviceInfo.cmd39index == 2)
                            WriteSocket(serverCMD.WriteName(TransBuffer, deviceInfo.cmd39index, deviceInfo.defineA));
                        else
                            WriteSocket(serverCMD.WriteName(TransBuffer, deviceInfo.cmd39index, deviceInfo.defineB));

                        net_state = Net_State.NET_DEVICE_INIT_END;
                        break;

                    default:
                        break;
                }
            }
        }
        return Value;
    }


    /**
     * Turns one packed-BCD byte into two decimal digits, high nibble first;
     * StringBuffer.append(byte) writes the number, so 0x25 gives "25" and 0x0A gives "010".
     */
    public static String BCDtoString(int b) {
        StringBuffer sb = new StringBuffer();

        byte high = (byte) ((b & 0xf0) >>> 4);
        high = (byte) (high & 0x0f);
        byte low = (byte) (b & 0x0f);

        sb.append(high);
        sb.append(low);

        return sb.toString();
    }

}
