/*
 * Keeps one push socket connection for the process, routes what arrives on it and keeps it alive.
 * Connect requests go through the retry controller, whose response handler opens a
 * PushSocketClient on the address it returns. The client's handshake handler sends a login packet
 * and notifies every registered session. Incoming text is parsed into a map: push "data" is
 * filtered, delivered as a broadcast or notification and acknowledged, while other commands go to
 * the AVSession keyed by peerId in the shared static map. A 60-second handler timer starts
 * PushService with a ping action, and keepAlive then pings or forces a reconnect based on
 * lastResponseTime.
 */
package com.avos.avoscloud;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.avos.avospush.push.AVPushServiceAppManager;
import com.avos.avospush.session.CommandPacket;
import com.avos.avospush.session.LoginPacket;
import com.avos.avospush.session.PushAckPacket;
import com.avos.avospush.session.StaleMessageDepot;

import java.io.IOException;
import java.net.URI;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

class PushConnectionManager {

  /**
   * Set by the first getInstance call; later calls reuse it and ignore their arguments.
   */
  private static PushConnectionManager instance = null;

  private final Context context;

  private final AVPushServiceAppManager appManager;

  private final PushConnectionRetryController retryController;

  /**
   * Static and synchronized, so sessions outlive the instance and can be changed from listener
   * callbacks. Iteration elsewhere works on an ArrayList copy, so a callback may add or remove
   * sessions while the loop runs.
   */
  private static final Map<String, AVSession> sessions = Collections
      .synchronizedMap(new HashMap<String, AVSession>());

  private final StaleMessageDepot messageDepot;

  private PushSocketClient socketClient;

  /**
   * Time of the last pong, or of the last connection attempt since openSocket resets it; keepAlive
   * and checkConnectionAlive measure silence from this value.
   */
  private volatile long lastResponseTime = System.currentTimeMillis();

  /**
   * True from openSocket until the handshake, an error or a failed connect response; while set,
   * checkConnectionAlive does not force a reconnect.
   */
  private AtomicBoolean connectionPending = new AtomicBoolean(false);

  /**
   * Held until the next handshake completes or the retry controller reports choice 15;
   * connectWithCallback only overwrites it with a non-null callback.
   */
  AVCallback connectCallback;

  private Intent pingIntent;

  /**
   * Posted by schedulePing; it starts PushService with the ping action rather than pinging
   * directly.
   */
  Runnable pingRunnable = new Runnable() {
    @Override
    public void run() {
      pingIntent = new Intent(context, PushService.class);
      pingIntent.setAction("com.avoscloud.ping.action");
      if (context != null) {
        context.startService(pingIntent);
      }
    }
  };

  /**
   * Guards keepAlive so overlapping calls do nothing while one is running.
   */
  AtomicBoolean pingInProgress = new AtomicBoolean(false);

  class PushSocketClient extends org.a.a.a_2 {
    private String appId;
    private String installationId;

    /**
     * Builds the socket from the default SSL context during construction, so every client is set
     * up with an SSL socket before openSocket calls b().
     */
    PushSocketClient(URI server_uri) {

      super(server_uri);
      if (AVOSCloud.showInternalDebugLog()) {
        Log.d("AVPushConnectionManager", server_uri.toString());
      }
      createSslSocket();
    }

    /**
     * Either checked exception is only logged, so construction still finishes and the later b()
     * call in openSocket is where a failure surfaces.
     */
    private void createSslSocket() {
      try {
        SSLContext context = SSLContext.getDefault();
        SocketFactory sf = context.getSocketFactory();
        a(sf.createSocket());
      } catch (NoSuchAlgorithmException e) {
        Log.wtf("AVPushConnectionManager", e);
      } catch (IOException e) {
        Log.wtf("AVPushConnectionManager", e);
      }
    }

    public void setAppId(String appId) {
      this.appId = appId;
    }

    public void setInstallationId(String installationId) {
      this.installationId = installationId;
    }

    /**
     * Serializes the packet to JSON and hands it to d; any exception is logged and not rethrown,
     * so callers never learn of a failed send.
     */
    public void sendCommand(CommandPacket packet) {
      if (AVOSCloud.isDebugLogEnabled()) {
        Log.d("AVPushConnectionManager", packet.toJson());
      }
      try {
        d(packet.toJson());
      } catch (Exception e) {
        LogUtil.avlog.e(e.getMessage());
      }
    }

    /**
     * Order matters: the pending flag is cleared and the ping timer started before the login
     * packet goes out, then sessions and the waiting callback are told of success. The callback is
     * cleared afterwards so it fires at most once.
     */
    @Override
    public void a(org.a.e.h handshakedata) {
      connectionPending.set(false);
      schedulePing();
      LoginPacket packet = new LoginPacket();
      packet.setAppId(appId);
      packet.setInstallationId(installationId);
      sendCommand(packet);
      for (AVSession session : new ArrayList<AVSession>(sessions.values())) {
        if (AVOSCloud.showInternalDebugLog()) {
          Log.d("AVPushConnectionManager", "websocket opened, notifying listeners");
        }
        session.getWebSocketListener().onWebSocketOpen();
      }
      if (connectCallback != null) {
        connectCallback.internalDone(null);
      }
      connectCallback = null;
    }

    /**
     * should route message to different components
     * 
     * @param message message format: original message
     *        {"appId":"","ids":[],"cmd":"data","msg":[]}
     */
    @Override
    public void c(String message) {
      if (AVOSCloud.isDebugLogEnabled()) {
        Log.d("AVPushConnectionManager", message);
      }
      // Any received frame counts as success for the retry controller, including frames that later
      // fail to parse.
      retryController.onSocketSuccess();
      try {
        // A parse failure or a missing "cmd" throws here and is caught at the end, so a bad frame
        // is logged and dropped.
        HashMap<String, Object> dataMap = com.a.a.a_2.a(message, HashMap.class);
        String cmd = (String) dataMap.get("cmd");
        if (cmd.equals("data")) {
          String msgAppId = (String) dataMap.get("appId");
          List<String> ids = (List<String>) dataMap.get("ids");
          com.a.a.b_2 array = (com.a.a.b_2) dataMap.get("msg");
          // Pairs messages with ids by index up to the shorter list, e.g. 3 messages and 2 ids
          // process only the first 2. Null entries are skipped but their ids are still
          // acknowledged below.
          for (int i = 0; i < array.size() && i < ids.size(); ++i) {
            if (array.get(i) != null) {
              processMessage(msgAppId, array.get(i).toString(), ids.get(i));
            }
          }
          // The ack carries the whole ids list as received, whether or not each message was
          // delivered or was already seen.
          PushAckPacket ackPacket = new PushAckPacket();
          ackPacket.setAppId(msgAppId);
          ackPacket.setInstallationId(installationId);
          ackPacket.setMessageIds(ids);
          sendCommand(ackPacket);
        } else if (!sessions.isEmpty()) {
          if ("presence".equals(cmd)) {
            AVSession session = sessions.get(dataMap.get("peerId"));
            if (null != session && null != session.getWebSocketListener()) {
              session.getWebSocketListener().onPresenceCommand(dataMap);
            }
          } else if ("direct".equals(cmd)) {
            // 收到direct命令
            AVSession session = sessions.get(dataMap.get("peerId"));
            if (null != session && null != session.getWebSocketListener()) {
              session.getWebSocketListener().onDirectCommand(dataMap);
            }
          } else if ("session".equals(cmd)) {
            AVSession session = sessions.get(dataMap.get("peerId"));
            if (null != session && null != session.getWebSocketListener()) {
              session.getWebSocketListener().onSessionCommand(dataMap);
            }
          } else if ("ackreq".equals(cmd)) {
            AVSession session = sessions.get(dataMap.get("peerId"));
            if (null != session && null != session.getWebSocketListener()) {
              session.getWebSocketListener().onAckReqCommand(dataMap);
            }
          } else if ("ack".equals(cmd)) {
            AVSession session = sessions.get(dataMap.get("peerId"));
            if (null != session && null != session.getWebSocketListener()) {
              session.getWebSocketListener().onAckCommand(dataMap);
            }
          } else if ("room".equals(cmd)) {
            AVSession session = sessions.get(dataMap.get("peerId"));
            if (null != session && null != session.getWebSocketListener()) {
              session.getWebSocketListener().onGroupCommand(dataMap);
            }
          } else if ("rcp".equals(cmd)) {
            AVSession session = sessions.get(dataMap.get("peerId"));
            if (null != session && null != session.getWebSocketListener()) {
              session.getWebSocketListener().onMessageReceipt(dataMap);
            }
          } else if ("conv".equals(cmd)) {
            AVSession session = sessions.get(dataMap.get("peerId"));
            if (null != session && null != session.getWebSocketListener()) {
              session.getWebSocketListener().onConversationCommand(dataMap);
            }
          } else if ("error".equals(cmd)) {
            AVSession session = sessions.get(dataMap.get("peerId"));
            if (null != session && null != session.getWebSocketListener()) {
              session.getWebSocketListener().onError(dataMap);
            }
          } else if ("logs".equals(cmd)) {
            AVSession session = sessions.get(dataMap.get("peerId"));
            session.getWebSocketListener().onHistoryMessageQuery(dataMap);
          }

        }
      } catch (Exception e) {
        LogUtil.log.e("Exception during message parse", e);
      }
    }

    @Override
    public void a(int code, String reason, boolean remote) {
      if (AVOSCloud.isDebugLogEnabled() || (code <= 4999 && code >= 4000)) {
        Log.e("AVPushConnectionManager",
            "on websocket closed for reason:" + code + ":" + reason);
      }
      // code == 2 是client自己close的，不需要再调用一次
      if (code != 2) {
        // For each session not yet closed locally, listeners are told before any reconnect is
        // started below.
        for (AVSession session : new ArrayList<AVSession>(sessions.values())) {
          if (AVOSCloud.isDebugLogEnabled() || (code <= 4999 && code >= 4000)
              && !session.v2Session) {
            LogUtil.avlog.d(session.getSelfPeerId() + "|watchPeerIds:" + session.getAllPeers());
          }
          if (null != session.getWebSocketListener()) {
            session.getWebSocketListener().onWebSocketClose();
          }
        }
      }
      // A remote close or code 3000 (what checkConnectionAlive uses when pings go unanswered)
      // triggers cleanup with code 2, which this handler then skips notifying for, followed by a
      // failure report and a new attempt.
      if (remote || code == 3000) {
        closeSocketWithCode(2, "local cleanup");
        retryController.onSocketFailure();
        retryController.tryConnect();
      }
    }

    @Override
    public void a(Exception ex) {
      if (AVOSCloud.isDebugLogEnabled()) {
        Log.e("AVPushConnectionManager", "Client error.", ex);
      }
      connectionPending.set(false);
      closeSocket();
      retryController.onSocketFailure();
      retryController.tryConnect();
    }

    @Override
    public void a(org.a.a_2 conn, org.a.d.d_2 f) {
      if (AVOSCloud.showInternalDebugLog()) {
        Log.d("AVPushConnectionManager", "on pong");
      }
      lastResponseTime = System.currentTimeMillis();
      super.a(conn, f);
      schedulePing();
    }

  };

  private PushConnectionManager(Context context, AVPushServiceAppManager appManager,
      final String appId, final String installationId) {
    this.context = context;
    this.appManager = appManager;
    this.messageDepot = new StaleMessageDepot("com.avos.push.message");
    this.retryController =
        new PushConnectionRetryController(context, installationId,
            new PushConnectionRetryController.ConnectionResponseHandler() {

              @Override
              public void onResponse(int choice, String wss) {
                // Choice 15 ends the attempt with error 100 sent to the waiting callback; any
                // other choice opens a socket on the returned wss address.
                if (choice == 15) {
                  connectionPending.set(false);
                  if (connectCallback != null) {
                    connectCallback.internalDone(null, new AVException(100,
                        "Failed to connect to server"));
                  }
                } else {
                  openSocket(appId, installationId, wss);
                }
              }
            });
    // Runs in the constructor so cached sessions are registered before the first connection
    // notifies listeners.
    restoreSessions();
  }

  /**
   * Each cached session is created through getSession, so its listener is told of the current
   * connection state, then it is marked for resume and its v2Session flag and tag are copied over.
   */
  private void restoreSessions() {
    List<SessionManager> finalSessions = SessionCacheHelper.getCachedSessions();
    for (SessionManager sessionManager : finalSessions) {
      AVSession session = getSession(sessionManager.getSelfPeerId());
      session.sessionResume.set(true);
      session.v2Session = sessionManager.v2Session;
      session.tag = sessionManager.tag;
    }
    LogUtil.avlog.d(finalSessions.size() + " sessions recovered");
  }

  public synchronized static PushConnectionManager getInstance(Context context,
      AVPushServiceAppManager appManager,
      String appId, String installationId) {
    if (instance == null) {
      instance = new PushConnectionManager(context, appManager, appId, installationId);
    }
    return instance;
  }

  public synchronized void connect() {
    connectWithCallback(null);
  }

  public synchronized void connectWithCallback(AVCallback callback) {
    // If the client's d() reports true the request is ignored and any given callback is neither
    // stored nor called.
    if (this.socketClient != null && this.socketClient.d()) {
      LogUtil.avlog.d("push connection is open");
    } else {
      if (null != callback) {
        this.connectCallback = callback;
      }
      retryController.tryConnect(0);
    }
  }

  public boolean isConnected() {
    return this.socketClient != null && this.socketClient.d();
  }

  public void disconnect() {
    closeSocket();
  }

  /**
   * Creates the session lazily with a default listener, which is told whether the client's d()
   * currently reports true. Any exception during creation makes the method return null.
   */
  public AVSession getSession(String peerId) {
    AVSession session = null;
    try {
      if (!sessions.containsKey(peerId)) {
        session = new AVSession(peerId, new AVDefaultSessionListener(this));
        sessions.put(peerId, session);
        session.getWebSocketListener().onListenerAdded(socketClient != null && socketClient.d());
      } else {
        session = sessions.get(peerId);
      }
    } catch (Exception e) {
      session = null;
    }
    return session;
  }

  /**
   * The listener is only told it was removed when a session was actually registered under that
   * peerId.
   */
  public void removeSession(String peerId) {
    AVSession session = sessions.remove(peerId);
    if (session != null && session.getWebSocketListener() != null) {
      session.getWebSocketListener().onListenerRemoved();
    }
  }

  /**
   * Packets are dropped silently when there is no client or its d() returns false.
   */
  public synchronized void sendPacket(CommandPacket packet) {
    if (socketClient != null && socketClient.d()) {
      socketClient.sendCommand(packet);
    }
  }

  /**
   * The field is cleared in finally even if closing throws, so the next openSocket always builds a
   * new client.
   */
  public synchronized void closeSocket() {
    if (null != socketClient) {
      try {
        socketClient.c();
      } catch (Exception e) {
        Log.e("AVPushConnectionManager", "Close socket client failed.", e);
      } finally {
        socketClient = null;
      }
    }
  }

  /**
   * Same as closeSocket but passes a close code and reason, which the client's close handler uses
   * to decide whether to reconnect.
   */
  public synchronized void closeSocketWithCode(int code, String reason) {
    if (null != socketClient) {
      try {
        socketClient.b(code, reason);
      } catch (Exception e) {
        Log.e("AVPushConnectionManager", "Close socket client failed.", e);
      } finally {
        socketClient = null;
      }
    }
  }

  /**
   * A new client is only built when none exists or the current one's e() returns true, so repeated
   * responses do not replace a live client. lastResponseTime is reset so the 180-second liveness
   * check counts from this attempt.
   */
  private synchronized void openSocket(final String appId, final String installationId, String wss) {
    if (null == this.socketClient || this.socketClient.e()) {
      connectionPending.set(true);
      lastResponseTime = System.currentTimeMillis();
      socketClient = new PushSocketClient(URI.create(wss));
      socketClient.setAppId(appId);
      socketClient.setInstallationId(installationId);
      try {
        if (AVOSCloud.showInternalDebugLog()) {
          Log.d("AVPushConnectionManager", "About to connect to server.");
        }
        // A connect failure clears the pending flag, discards the client and schedules another
        // attempt through the retry controller.
        socketClient.b();
      } catch (Exception e) {
        connectionPending.set(false);
        closeSocket();
        retryController.onSocketFailure();
        retryController.tryConnect();
        Log.e("AVPushConnectionManager", "Create socket client failed.", e);
      }
    }
  }

  private void notifyUser(String channel, String data) throws IllegalArgumentException {
    Intent intent = buildIntent(channel, data, null);
    appManager.sendNotification(channel, data, intent);
  }

  /**
   * The same channel and data go under three key families so receivers reading any of those names
   * get the payload; the action is set only when given.
   */
  private Intent buildIntent(String channel, String data, String action) {
    Intent intent = new Intent();
    if (null != action) {
      intent.setAction(action);
    }
    intent.putExtra("com.avoscloud.push", 1);
    intent.putExtra("com.avos.avoscloud.Channel", channel);
    intent.putExtra("com.avoscloud.Channel", channel);
    intent.putExtra("com.parse.Channel", channel);
    intent.putExtra("com.avos.avoscloud.Data", data);
    intent.putExtra("com.avoscloud.Data", data);
    intent.putExtra("com.parse.Data", data);
    return intent;
  }

  private void broadcastMessage(String channel, String data, String action) {
    Intent intent = buildIntent(channel, data, action);
    // Restricting the broadcast to the app's own package keeps push payloads inside this
    // application.
    intent.setPackage(context.getPackageName());
    if (AVOSCloud.showInternalDebugLog()) {
      Log.d("AVPushConnectionManager", "action: " + intent.getAction());
    }
    context.sendBroadcast(intent);
    if (AVOSCloud.showInternalDebugLog()) {
      Log.d("AVPushConnectionManager", "sent broadcast");
    }
  }

  private String parseChannel(String data) {
    return AVUtils.getJSONValue(data, "_channel");
  }

  private String parseAction(String data) {
    return AVUtils.getJSONValue(data, "action");
  }

  /**
   * A missing key or invalid JSON leaves the string empty, which yields null and means the message
   * never expires.
   */
  private Date parseExpirationTime(String data) {
    String exprationString = "";
    try {
      JSONObject json = new JSONObject(data);
      exprationString = json.getString("_expiration_time");
    } catch (JSONException e) {
    }
    if (!AVUtils.isBlankString(exprationString)) {
      return AVUtils.dateFromString(exprationString);
    }
    return null;
  }

  /**
   * When the payload's _channel has a default push callback registered, the channel replaces appId
   * as the delivery channel. Expired messages are dropped, and a message is delivered only when
   * the depot's putStableMessage accepts its id. A payload with an "action" becomes an in-app
   * broadcast; otherwise it becomes a notification.
   */
  private void processMessage(String appId, String data, String messageId) {
    try {
      String channel = parseChannel(data);
      if (null != channel && appManager.containsDefaultPushCallback(channel)) {
        appId = channel;
      }
      Date exprationTime = parseExpirationTime(data);
      if (exprationTime != null && exprationTime.before(new Date())) {
        Log.d("AVPushConnectionManager", "message expired:" + data);
        return;
      }
      if (messageDepot.putStableMessage(messageId)) {
        String action = parseAction(data);
        if (action != null) {
          broadcastMessage(appId, data, action);
        } else {
          notifyUser(appId, data);
        }
      }
    } catch (Exception e) {
      Log.e("AVPushConnectionManager", "Process notification failed.", e);
    }
  }

  /**
   * Removing pending callbacks first keeps at most one ping runnable queued, however often this is
   * called.
   */
  private void schedulePing() {
    AVOSCloud.handler.removeCallbacks(pingRunnable);
    // 60秒ping一次
    AVOSCloud.handler.postDelayed(pingRunnable, 60 * 1000L);
  }

  /**
   * Decides from the time since the last response: under 120 seconds nothing is sent; 120 to 180
   * seconds sends a ping frame if the client's d() is true; otherwise the liveness check runs.
   * E.g. 150 seconds of silence sends a ping, 200 seconds goes to checkConnectionAlive. The timer
   * is always rescheduled before the guard is released.
   */
  protected void keepAlive() {
    if (pingInProgress.compareAndSet(false, true)) {
      try {
        long currentTime = System.currentTimeMillis();
        long lastRecvIn = currentTime - lastResponseTime;
        if (lastRecvIn > 120 * 1000L && lastRecvIn <= 180 * 1000L) {
          PushSocketClient client = socketClient;
          if (null != client && client.d()) {
            org.a.d.e pingFrame = new org.a.d.e(org.a.d.d_2.a_2.PING);
            pingFrame.a(true);
            client.a(pingFrame);
            if (AVOSCloud.showInternalDebugLog()) {
              LogUtil.avlog.d("ping");
            }
          } else {
            checkConnectionAlive();
          }
        } else {
          checkConnectionAlive();
        }
      } finally {
        schedulePing();
        pingInProgress.set(false);
      }
    }
  }

  /**
   * Acts only when no attempt is pending, the device reports a network and more than 180 seconds
   * passed without a response. Then it reports a failure and either closes with code 3000, letting
   * the close handler reconnect, or starts a new attempt directly. Returns false on that path even
   * if a socket existed.
   */
  protected boolean checkConnectionAlive() {
    boolean connected = false;
    long currentTime = System.currentTimeMillis();
    if (AVOSCloud.showInternalDebugLog()) {
      LogUtil.avlog.d("check pong resp: " + (currentTime - lastResponseTime) / 1000L + "-"
          + lastResponseTime);
    }
    if (!connectionPending.get() && AVUtils.isConnected(context)
        && currentTime - lastResponseTime > 180 * 1000L) {
      retryController.onSocketFailure();
      if (socketClient != null && socketClient.d()) {
        closeSocketWithCode(3000, "No response for ping");
      } else {
        retryController.tryConnect(0);
      }
    } else {
      connected = isConnected();
    }
    return connected;
  }

  /**
   * Discards the current client first so the attempt started by tryConnect can build a new one in
   * openSocket.
   */
  public void reconnect() {
    closeSocket();
    retryController.tryConnect(0);
  }

}
