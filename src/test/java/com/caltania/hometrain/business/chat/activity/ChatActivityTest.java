/*
 * Drives the chat screen under Robolectric through the Phone helper. A second socket client, a
 * ChatMember with the doctor's member id, receives what the app sends and can reply. setUp
 * connects that client, clears app data, sets firstInstall to false, launches the app and opens
 * the "盆底康复咨询" conversation from the conversation tab, so every test starts inside ChatActivity.
 * The assertions check three places: the backend's JSON state, the records the doctor client
 * receives by kind, and the views the app shows. tearDown closes the app and the client and clears
 * the camera-clip property, so one test's clip cannot reach the next.
 */
package com.caltania.hometrain.business.chat.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.VideoView;

import androidx.camera.core.CameraSelector;
import androidx.camera.view.PreviewView;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.hometrain.R;
import com.caltania.hometrain.business.chat.adapter.ChatCellAdapter;
import com.caltania.hometrain.business.personal.activity.TreatRecordDetailActivity;
import com.caltania.hometrain.business.personal.activity.TreatReportDetailActivity;
import com.caltania.hometrain.business.personal.model.ClipPictureEvent;
import com.caltania.hometrain.server.chat.ConversationProto;
import com.caltania.hometrain.stubs.Backend;
import com.caltania.hometrain.stubs.ChatMember;
import com.caltania.hometrain.stubs.Phone;
import com.caltania.hometrain.vendor.camera.VideoPreviewActivity;
import com.caltania.hometrain.vendor.utils.SysSharePres;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

/**
 * J14 reading a conversation, J15 sending a text with a mention, a picture and a voice message,
 * J55 a clip filmed on the front camera, J16 sharing a report or a training record, J17
 * recalling: the tourist in the app, the doctor as a second client of the stand-in's socket.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private final Phone phone = new Phone();
    private Backend backend;
    private ChatMember doctor;

    @Before
    public void setUp() throws Exception {
        backend = Phone.backend();
        Phone.clearAppData();
        doctor = new ChatMember(backend.address(), "20000000001", "0");
        // setUp fails if the doctor client cannot connect within five seconds.
        assertTrue(doctor.connectBlocking(5, TimeUnit.SECONDS));
        SysSharePres.getInstance().putBoolean("firstInstall", false);
        phone.launch().settle();
        phone.tap("tab_conversation");
        // The conversation row is waited for before it is tapped, because the list fills only
        // after launch.
        phone.until(() -> phone.find("盆底康复咨询") != null);
        phone.tap("盆底康复咨询");
        phone.settle();
    }

    @After
    public void tearDown() throws Exception {
        phone.quit();
        doctor.closeBlocking();
        System.clearProperty("hometrain.camera.clip");
    }

    /**
     * Searches the backend's stored messages by msgId and returns null when none matches.
     */
    private JsonObject stored(String msgId) {
        for (JsonElement e : backend.state.getAsJsonArray("messages")) {
            if (e.getAsJsonObject().get("msgId").getAsString().equals(msgId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Scrolls the messages until one shows this text. */
    private View reveal(String text) {
        RecyclerView list = (RecyclerView) phone.find("recyclerView");
        // Stops as soon as the text is found. Otherwise it steps through the adapter positions one
        // by one, settling after each scroll so the new rows are laid out, and returns null if no
        // position shows the text.
        for (int i = 0; i < list.getAdapter().getItemCount() && phone.find(text) == null; i++) {
            list.scrollToPosition(i);
            phone.settle();
        }
        return phone.find(text);
    }

    /** Holds a finger on the message showing this text. */
    private void hold(String text) {
        // Scrolling first puts the row on screen before the long press.
        reveal(text);
        phone.hold(text);
    }

    @Test
    public void j14HistoryIsShownAndMarkedRead() {
        assertTrue(phone.current() instanceof ChatActivity);
        assertNotNull(reveal("从有感觉但不疼的强度开始，逐步增加。"));
        // The first member of the first conversation is the app's user, and its readTime must pass
        // the given timestamp once the chat has been opened.
        JsonObject me = backend.state.getAsJsonArray("conversations").get(0).getAsJsonObject()
                .getAsJsonArray("members").get(0).getAsJsonObject();
        assertTrue(me.get("readTime").getAsLong() > 1765000120000L);
    }

    @Test
    public void j14AClosedConversationSaysSoInPlaceOfTheInput() {
        // Going back leaves the chat so that another conversation can be opened from the list.
        phone.back();
        phone.tap("产后复查随访");
        assertNotNull(phone.find("当前会话已关闭"));
        // A closed conversation has no input view at all.
        assertNull(phone.find("input"));
    }

    @Test
    public void j14HistoryComesAPageAtATime() {
        // Adds 60 older messages straight to the backend state, one millisecond apart, before the
        // conversation is reopened so the app loads them again.
        for (int i = 0; i < 60; i++) {
            JsonObject msg = new JsonObject();
            msg.addProperty("msgId", "old" + i);
            msg.addProperty("conversationId", "c1");
            msg.addProperty("msgType", 1);
            msg.addProperty("content", "旧消息" + i);
            msg.addProperty("fromMember", "20000000001");
            msg.addProperty("sendTimestamp", 1764000000000L + i);
            backend.state.getAsJsonArray("messages").add(msg);
        }
        phone.back();
        phone.tap("盆底康复咨询");
        RecyclerView list = (RecyclerView) phone.find("recyclerView");
        // The newest page only: the oldest of the 60 stays out until a pull asks for it.
        List<ConversationProto.ConversationRecord> shown = ((ChatCellAdapter) list.getAdapter()).getData();
        assertEquals(50, shown.size());
        // The list runs newest first, so index 0 has the largest sendTimestamp and the last shown
        // item is still newer than the oldest added message.
        assertTrue(shown.get(shown.size() - 1).getSendTimestamp() > 1764000000000L);
        assertTrue(shown.get(0).getSendTimestamp() > shown.get(shown.size() - 1).getSendTimestamp());
    }

    @Test
    public void j15TextWithMentionReachesTheDoctorAndTheReplyShows() throws Exception {
        // Typing "@" opens the member picker. Choosing the doctor and confirming sets a mention
        // that travels as the doctor's member id.
        phone.type("input", "@");
        phone.tap("李医生");
        phone.tap("确定");
        phone.type("input", "@李医生 今天练了两次");
        phone.tap("send");
        // The doctor client's next ChatMessage must carry the text, the mention and the app user's
        // member id as sender.
        ConversationProto.ConversationRecord got = doctor.next("ChatMessage");
        assertEquals("@李医生 今天练了两次", got.getContent());
        assertEquals("20000000001", got.getMention());
        assertEquals("19000000000", got.getFromMember());
        assertNotNull(phone.find("@李医生 今天练了两次"));

        // The reply goes through the backend, and the doctor's confirmation record is read before
        // settling so the app has received the reply before its text is looked up.
        doctor.say("c1", "很好，继续保持");
        assertNotNull(doctor.next("OnlineMessageRsp-member"));
        phone.settle();
        assertNotNull(phone.find("很好，继续保持"));
    }

    /** A picture taken for the chat, as the camera's clip screen hands it on. */
    private File sendPicture() throws IOException {
        // Writes a 120x80 PNG to the cache and posts its path as a ClipPictureEvent. Settling lets
        // the chat screen upload and send it.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EventBus.getDefault().post(new ClipPictureEvent(photo.getPath()));
        phone.settle();
        return photo;
    }

    @Test
    public void j15PictureIsUploadedAndDelivered() throws Exception {
        File photo = sendPicture();
        ConversationProto.ConversationRecord got = doctor.next("ChatMessage");
        assertEquals(2, got.getMsgType());
        // The content is JSON, and the file behind photoURL must equal the written PNG byte for
        // byte.
        String url = JsonParser.parseString(got.getContent()).getAsJsonObject().get("photoURL").getAsString();
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void j15APicturesPreviewClosesWhenThePhoneIsTurned() throws Exception {
        sendPicture();
        // The newest message comes first in the list.
        RecyclerView list = (RecyclerView) phone.find("recyclerView");
        // Clicking the content area of the newest row must open the fragment tagged preview.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content_layout).performClick();
        phone.settle();
        assertNotNull(((ChatActivity) phone.current()).getSupportFragmentManager().findFragmentByTag("preview"));
        // Rotation recreates the activity, and the preview fragment must then be gone rather than
        // restored.
        phone.rotate();
        assertTrue(phone.current() instanceof ChatActivity);
        assertNull(((ChatActivity) phone.current()).getSupportFragmentManager().findFragmentByTag("preview"));
    }

    @Test
    public void j15APictureQuotingAMessageIsMarkedDelivered() throws Exception {
        // A long press followed by 引用 sets a quote, so the picture sent next carries the quoted
        // message's id.
        hold("从有感觉但不疼的强度开始，逐步增加。");
        phone.tap("引用");
        sendPicture();
        ConversationProto.ConversationRecord got = doctor.next("ChatMessage");
        assertTrue(got.getQuoteMsgId().length() > 0);
        phone.settle();
        RecyclerView list = (RecyclerView) phone.find("recyclerView");
        ConversationProto.ConversationRecord shown = null;
        // Finds the app's copy of the sent record by msgId. If several match, the last one wins.
        for (ConversationProto.ConversationRecord record : ((ChatCellAdapter) list.getAdapter()).getData()) {
            if (record.getMsgId().equals(got.getMsgId())) {
                shown = record;
            }
        }
        assertEquals(got.getQuoteMsgId(), shown.getQuoteMsgId());
        // The shown copy keeps the quote and must reach send state 2 once the doctor has the
        // record.
        assertEquals(2, shown.getSendState());
    }

    /**
     * From now on the camera (the CameraX stand-in) films this clip: a second of each colour, 64x48,
     * an animated GIF saved as name.gif in the app's files.
     */
    private static File cameraFilms(String name, int... colours) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".gif");
        // ImageIO's GIF writer builds the clip frame by frame, each 64x48 frame filled with one
        // colour.
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(file)) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            for (int colour : colours) {
                BufferedImage frame = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
                int[] pixels = new int[64 * 48];
                Arrays.fill(pixels, colour);
                frame.setRGB(0, 0, 64, 48, pixels, 0, 64);
                IIOMetadata meta = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(frame), null);
                IIOMetadataNode tree = (IIOMetadataNode) meta.getAsTree("javax_imageio_gif_image_1.0");
                ((IIOMetadataNode) tree.getElementsByTagName("GraphicControlExtension").item(0)).setAttribute("delayTime", "100");
                meta.setFromTree("javax_imageio_gif_image_1.0", tree);
                writer.writeToSequence(new IIOImage(frame, null, meta), null);
            }
            writer.endWriteSequence();
        }
        // The clip reaches the camera through this system property, which tearDown clears.
        System.setProperty("hometrain.camera.clip", file.getAbsolutePath());
        return file;
    }

    @Test
    public void j55AFilmedClipIsPreviewedAndSentAsAVideo() throws Exception {
        Phone.allowAll();
        File clip = cameraFilms("clip", Color.RED, Color.GREEN, Color.BLUE);
        phone.tap("more");
        phone.tap("拍摄");
        // The reverse button must switch the preview controller to the front camera before
        // filming.
        phone.tap("iv_reverse");
        assertSame(CameraSelector.DEFAULT_FRONT_CAMERA, ((PreviewView) phone.find("preview")).getController().getCameraSelector());
        // Holding the shutter films. The preview screen then opens with the clip, whose three
        // seconds the VideoView reports as 3000 ms.
        phone.hold("iv_takePhoto");
        assertTrue(phone.current() instanceof VideoPreviewActivity);
        assertEquals(3000, ((VideoView) phone.find("video")).getDuration());
        phone.tap("save");
        ConversationProto.ConversationRecord got = doctor.next("ChatMessage");
        assertEquals(4, got.getMsgType());
        JsonObject content = JsonParser.parseString(got.getContent()).getAsJsonObject();
        // The duration travels as the string "3" in seconds, and the chat row shows it as 00:03.
        assertEquals("3", content.get("videoDuration").getAsString());
        try (InputStream in = new URL(content.get("videoURL").getAsString()).openStream()) {
            // The uploaded video must equal the filmed GIF byte for byte.
            assertArrayEquals(Files.readAllBytes(clip.toPath()), in.readAllBytes());
        }
        assertNotNull(reveal("00:03"));
    }

    @Test
    public void j15AVoiceMessageHeldTwoSecondsIsDelivered() throws Exception {
        Phone.allowAll();
        phone.tap("voice");
        // Holding the talk button for 2000 ms gives a voice message whose voiceDuration is "2" and
        // whose row shows 2".
        phone.hold("按住 说话", 2000);
        ConversationProto.ConversationRecord got = doctor.next("ChatMessage");
        assertEquals(3, got.getMsgType());
        assertEquals("2", JsonParser.parseString(got.getContent()).getAsJsonObject().get("voiceDuration").getAsString());
        assertNotNull(reveal("2\""));
    }

    /** Picks a row of a more-panel item's list (评估报告 or 训练记录) and sends it. */
    private ConversationProto.ConversationRecord share(String item, String row) throws Exception {
        phone.tap("more");
        phone.tap(item);
        // Waits a second so the picked list can load before its row is tapped.
        phone.pass(1000);
        phone.tap(row);
        phone.tap("发送");
        // Sending must return to the chat screen before the doctor's record is read.
        assertTrue(phone.current() instanceof ChatActivity);
        return doctor.next("ChatMessage");
    }

    @Test
    public void j16ARecordArrivesAsType6AndOpensItsSessions() throws Exception {
        ConversationProto.ConversationRecord got = share("训练记录", "盆底肌康复方案");
        assertEquals(6, got.getMsgType());
        JsonObject content = JsonParser.parseString(got.getContent()).getAsJsonObject();
        assertEquals("T1001", content.get("treatmentId").getAsString());
        assertEquals("C1", content.get("courseId").getAsString());
        // The row holding the shared record is scrolled into view so its 查看 button can be tapped.
        reveal("查看");
        phone.tap("查看");
        assertTrue(phone.current() instanceof TreatRecordDetailActivity);
        assertNotNull(phone.find("电流：12mA"));
    }

    @Test
    public void j16AReportArrivesAsType5AndOpensItsPage() throws Exception {
        ConversationProto.ConversationRecord got = share("评估报告", "盆底肌评估报告");
        assertEquals(5, got.getMsgType());
        String url = JsonParser.parseString(got.getContent()).getAsJsonObject().get("reportUrl").getAsString();
        // The URL is also the assertion message, so a mismatch prints it.
        assertTrue(url, url.endsWith("/report/RP1.html"));
        reveal("查看");
        phone.tap("查看");
        assertTrue(phone.current() instanceof TreatReportDetailActivity);
        // The report screen's web view must load exactly the URL that was sent.
        assertEquals(url, ((TreatReportDetailActivity) phone.current()).binding.webView.getUrl());
    }

    @Test
    public void j17RecallInsideTheWindowOnly() throws Exception {
        phone.type("input", "发错了");
        phone.tap("send");
        ConversationProto.ConversationRecord sent = doctor.next("ChatMessage");
        phone.settle();
        hold("发错了");
        phone.tap("撤回");
        // Recall rewrites the stored message's msgType to 9 and sends the doctor a further
        // ChatMessage of that type. The app then no longer shows the text.
        assertEquals(9, stored(sent.getMsgId()).get("msgType").getAsInt());
        assertEquals(9, doctor.next("ChatMessage").getMsgType());
        assertNull(phone.find("发错了"));

        // The tourist's own seeded message is long past the window: no recall is offered.
        hold("训练时电流调到多少合适？");
        // For the old message only recall is withheld, and quoting is still offered in the same
        // menu.
        assertNull(phone.find("撤回"));
        assertNotNull(phone.find("引用"));
    }
}
