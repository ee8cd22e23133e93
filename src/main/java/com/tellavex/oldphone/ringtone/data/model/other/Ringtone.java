/*
 * One model serves two sources. Gson fills it from catalogue JSON, and Room stores it in the
 * ringtone table with id_ringtone as the primary key; both go through the no-arg constructor, so
 * the field defaults apply. The transient @Ignore fields hold playback measurements that Room,
 * Gson and Java serialisation all skip. equals and hashCode use only the id, so two copies that
 * differ in favorite or file count as the same entry in sets, maps and contains checks.
 */
package com.tellavex.oldphone.ringtone.data.model.other;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One ringtone: from the server's catalogue JSON, and a row of the Room table "ringtone" that
 * keeps whether it is a favourite and where its downloaded file is. Equal when the ids are equal.
 */
@Entity(tableName = "ringtone")
public class Ringtone implements Serializable {

    /**
     * Primary key: an insert with an id already stored is ignored, and update and delete find
     * their row by it.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id_ringtone")
    private String id = "";

    @NonNull
    private String cateId = "";

    @NonNull
    @ColumnInfo(name = "name_ringtone")
    private String name = "";

    /**
     * The JSON key and the column are both named url, while the field and its accessors use
     * ringUrl.
     */
    @NonNull
    @SerializedName("url")
    @ColumnInfo(name = "url")
    private String ringUrl = "";

    @NonNull
    private String imgUrl = "";

    /** Local path of the downloaded file, "" while it is only online. */
    @NonNull
    private String file = "";

    /**
     * Starts as true, so a ringtone made by Gson or the no-arg constructor counts as online until
     * setOnline or online(false) changes it. It is stored as 1 or 0.
     */
    @ColumnInfo(name = "isOnline")
    private boolean online = true;

    @ColumnInfo(name = "isFavorite")
    private boolean favorite;

    /** Play position in ms, for play-count metrics. */
    @Ignore
    private transient long currentPosition;

    /** Duration in ms, for play-count metrics. */
    @Ignore
    private transient long duration;

    /** Time to start playing in ms; -1 when not measured. */
    @Ignore
    private transient long loadingTime = -1;

    public Ringtone() {
    }

    @NonNull
    public String getId() { return id; }

    public void setId(@NonNull String id) { this.id = id; }

    @NonNull
    public String getCateId() { return cateId; }

    public void setCateId(@NonNull String cateId) { this.cateId = cateId; }

    @NonNull
    public String getName() { return name; }

    public void setName(@NonNull String name) { this.name = name; }

    @NonNull
    public String getRingUrl() { return ringUrl; }

    public void setRingUrl(@NonNull String ringUrl) { this.ringUrl = ringUrl; }

    @NonNull
    public String getImgUrl() { return imgUrl; }

    public void setImgUrl(@NonNull String imgUrl) { this.imgUrl = imgUrl; }

    @NonNull
    public String getFile() { return file; }

    public void setFile(@NonNull String file) { this.file = file; }

    /** Fluent form of setFile. */
    public Ringtone file(@NonNull String file) {
        this.file = file;
        return this;
    }

    /**
     * getOnline and isOnline read the same field; the DAO's statement binding calls getOnline.
     */
    public boolean getOnline() { return online; }

    public boolean isOnline() { return online; }

    public void setOnline(boolean online) { this.online = online; }

    /** Fluent form of setOnline. */
    public Ringtone online(boolean online) {
        this.online = online;
        return this;
    }

    public boolean getFavorite() { return favorite; }

    public void setFavorite(boolean favorite) { this.favorite = favorite; }

    public long getCurrentPosition() { return currentPosition; }

    public void setCurrentPosition(long currentPosition) { this.currentPosition = currentPosition; }

    public long getDuration() { return duration; }

    public void setDuration(long duration) { this.duration = duration; }

    public long getLoadingTime() { return loadingTime; }

    public void setLoadingTime(long loadingTime) { this.loadingTime = loadingTime; }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Ringtone)) return false;
        return id.equals(((Ringtone) other).id);
    }

    @Override
    public int hashCode() {
        // Uses the id's hash, so it agrees with equals. Changing the id of an object already
        // stored in a HashSet, or used as a HashMap key, leaves it under its old bucket.
        return id.hashCode();
    }
}
