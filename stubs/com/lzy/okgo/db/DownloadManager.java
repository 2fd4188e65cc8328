// Stand-in for OkGo's DownloadManager: keeps download records (Progress) in a small SQLite table in
// the app's databases dir, so tasks survive a restart.
package com.lzy.okgo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager extends SQLiteOpenHelper {

    private static final String TABLE = "download";
    private static DownloadManager instance;

    private DownloadManager() {
        super(OkGo.getInstance().getContext(), "okgo_download.db", null, 1);
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Unlike OkGo, whose download records also keep the request and the extra2 and extra3
        // fields, this stub's table has columns only for the progress values and extra1, so getAll
        // does not restore those other fields.
        db.execSQL("CREATE TABLE " + TABLE + " (tag TEXT PRIMARY KEY, url TEXT, folder TEXT, filePath TEXT,"
                + " fileName TEXT, fraction REAL, totalSize INTEGER, currentSize INTEGER, status INTEGER,"
                + " priority INTEGER, date INTEGER, extra1 BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized List<Progress> getAll() {
        List<Progress> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "date ASC")) {
            while (c.moveToNext()) {
                Progress p = new Progress();
                p.tag = c.getString(c.getColumnIndexOrThrow("tag"));
                p.url = c.getString(c.getColumnIndexOrThrow("url"));
                p.folder = c.getString(c.getColumnIndexOrThrow("folder"));
                p.filePath = c.getString(c.getColumnIndexOrThrow("filePath"));
                p.fileName = c.getString(c.getColumnIndexOrThrow("fileName"));
                p.fraction = c.getFloat(c.getColumnIndexOrThrow("fraction"));
                p.totalSize = c.getLong(c.getColumnIndexOrThrow("totalSize"));
                p.currentSize = c.getLong(c.getColumnIndexOrThrow("currentSize"));
                p.status = c.getInt(c.getColumnIndexOrThrow("status"));
                p.priority = c.getInt(c.getColumnIndexOrThrow("priority"));
                p.date = c.getLong(c.getColumnIndexOrThrow("date"));
                p.extra1 = fromBytes(c.getBlob(c.getColumnIndexOrThrow("extra1")));
                list.add(p);
            }
        }
        return list;
    }

    /** Inserts or overwrites the record of this tag. */
    public synchronized void replace(Progress p) {
        getWritableDatabase().replace(TABLE, null, values(p));
    }

    /** Updates the record of this tag if one was saved; an unsaved task stays unsaved. */
    public synchronized void update(Progress p) {
        getWritableDatabase().update(TABLE, values(p), "tag=?", new String[]{p.tag});
    }

    public synchronized void delete(String tag) {
        getWritableDatabase().delete(TABLE, "tag=?", new String[]{tag});
    }

    /**
     * OkGo writes the status as given, but here a loading or waiting task is stored as paused.
     * Because replace and update both go through this method, getAll never returns either of those
     * states.
     */
    private static ContentValues values(Progress p) {
        ContentValues v = new ContentValues();
        v.put("tag", p.tag);
        v.put("url", p.url);
        v.put("folder", p.folder);
        v.put("filePath", p.filePath);
        v.put("fileName", p.fileName);
        v.put("fraction", p.fraction);
        v.put("totalSize", p.totalSize);
        v.put("currentSize", p.currentSize);
        // A task that was running when the app stopped comes back paused.
        v.put("status", p.status == Progress.LOADING || p.status == Progress.WAITING ? Progress.PAUSE : p.status);
        v.put("priority", p.priority);
        v.put("date", p.date);
        v.put("extra1", toBytes(p.extra1));
        return v;
    }

    private static byte[] toBytes(Serializable o) {
        if (o == null) return null;
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream(); ObjectOutputStream oos = new ObjectOutputStream(bos)) {
            oos.writeObject(o);
            oos.flush();
            return bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Serializable fromBytes(byte[] b) {
        if (b == null) return null;
        try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(b))) {
            return (Serializable) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
