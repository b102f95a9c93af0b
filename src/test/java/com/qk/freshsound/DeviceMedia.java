/*
 * Serves media-store rows from an in-memory SQLite database that onCreate fills once. Two JPEGs
 * rendered from test PNGs go into the images table, and each MP3 in stubs/server/audio goes into
 * the audio table. Each song's PCM, decoded by jump3r, is registered with the shadow
 * MediaExtractor under the song's path. A pass-through MPEG decoder hands that PCM on unchanged.
 * query picks the table from the URI, and the write methods change nothing.
 */
package com.qk.freshsound;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * The phone's media store (MediaStore): its pictures and its music, each in its own table, which
 * the app's picture list and add-music page query. The gallery holds a photo of the start's face
 * picture (and a 600 x 600 cover), the music the server stand-in's audio files (stubs/server/audio); the phone's MP3
 * decoder (MediaExtractor, MediaCodec) hands on each song's sound as jump3r decodes it.
 */
public class DeviceMedia extends ContentProvider {

    /**
     * Set only in onCreate, so query depends on onCreate having run.
     */
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path gives a database held only in memory, so each provider instance starts
        // empty.
        db = SQLiteDatabase.create(null);
        // The columns use the raw MediaStore names, so the inserts below and queries built from
        // MediaStore constants match them.
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, date_modified INTEGER)");
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, artist TEXT, duration INTEGER, is_music INTEGER)");
        // The codec copies each input buffer straight to its output, in 8192-byte buffers.
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_MPEG, new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
        try {
            // Each entry holds a file name, a width and a height; face is 480 wide by 640 tall.
            String[][] pictures = {{"face", "480", "640"}, {"cover", "600", "600"}};
            for (int i = 0; i < pictures.length; i++) {
                String[] picture = pictures[i];
                File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), picture[0] + ".jpg");
                photo.getParentFile().mkdirs();
                BufferedImage image = new BufferedImage(Integer.parseInt(picture[1]), Integer.parseInt(picture[2]), BufferedImage.TYPE_INT_RGB);
                // The PNG is stretched to fill the new size.
                image.createGraphics().drawImage(ImageIO.read(new File("src/test/resources/pictures/" + picture[0] + ".png")), 0, 0, image.getWidth(), image.getHeight(), null);
                ImageIO.write(image, "jpg", photo);
                ContentValues row = new ContentValues();
                row.put(MediaStore.MediaColumns.DATA, photo.getPath());
                row.put(MediaStore.MediaColumns.SIZE, photo.length());
                // The index is subtracted, so face ends up one second newer than cover and comes
                // first in a newest-first sort.
                row.put(MediaStore.MediaColumns.DATE_MODIFIED, photo.lastModified() / 1000 - i); // the first is the newest
                db.insert("images", null, row);
            }
            // If the folder is missing, listFiles returns null and the loop throws, which the
            // catch below turns into an IllegalStateException.
            for (File song : new File("stubs/server/audio").getAbsoluteFile().listFiles()) {
                File wav = File.createTempFile("song", ".wav");
                new de.sciss.jump3r.Main().run(new String[]{"--silent", "--decode", song.getPath(), wav.getPath()});
                try (AudioInputStream sound = AudioSystem.getAudioInputStream(wav)) {
                    byte[] pcm = sound.readAllBytes();
                    int rate = (int) sound.getFormat().getSampleRate();
                    // The track is keyed by the same path that is stored in _data.
                    ShadowMediaExtractor.addTrack(DataSource.toDataSource(song.getPath()),
                            MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_MPEG, rate, sound.getFormat().getChannels()), pcm);
                    ContentValues music = new ContentValues();
                    music.put(MediaStore.Audio.Media.DATA, song.getPath());
                    music.put(MediaStore.Audio.Media.TITLE, song.getName().replace(".mp3", ""));
                    music.put(MediaStore.Audio.Media.ARTIST, MediaStore.UNKNOWN_STRING);
                    // This is frames times 1000 divided by the rate: 441000 bytes of 16-bit stereo
                    // (4 bytes a frame) at 44100 Hz give 110250 frames, which is 2500 ms.
                    music.put(MediaStore.Audio.Media.DURATION, pcm.length / sound.getFormat().getFrameSize() * 1000L / rate);
                    music.put(MediaStore.Audio.Media.IS_MUSIC, 1);
                    db.insert("audio", null, music);
                }
                wav.delete();
            }
        } catch (Exception e) {
            throw new IllegalStateException("the phone's media could not be made", e);
        }
        return true;
    }

    /** content://media/external/images/media reads the images table, .../audio/media the audio table. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Path segment 1 names the table, and the selection, args and order go to SQLite
        // unchanged.
        return db.query(uri.getPathSegments().get(1), projection, selection, args, null, null, order);
    }

    /**
     * No MIME type is given, insert returns null, and delete and update report zero rows.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
