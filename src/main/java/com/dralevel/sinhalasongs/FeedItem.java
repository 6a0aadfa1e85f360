/*
 * Holds one song's details for a list row: a numeric id plus title, singer, lyric and music
 * artists, date, hit count, song path and singer picture URL, all the rest as strings.
 * FeedListAdapter reads the getters to fill each row.
 */
package com.dralevel.sinhalasongs;

public class FeedItem {

    /**
     * The only numeric field; FeedListAdapter does not display it.
     */
    private int id;
    private String songtitle;
    private String singer;
    private String lyricsartist;
    private String musicartist;
    /**
     * Kept as text and shown as given, with no date parsing.
     */
    private String songdate;
    /**
     * Stored as text; FeedListAdapter appends " listened", so "120" shows as "120 listened".
     */
    private String songhits;
    private String songpath;
    private String SingerprofilePic;

    /**
     * Leaves id at 0 and every string null until the setters run.
     */
    public FeedItem() {
    }

    /**
     * Arguments are taken in field order and stored unchanged, with no check for null or empty
     * values.
     */
    public FeedItem(int id, String songtitle, String singer, String lyricsartist, String musicartist, String songdate, String songhits, String songpath, String SingerprofilePic) {
        this.id = id;
        this.songtitle = songtitle;
        this.singer = singer;
        this.lyricsartist = lyricsartist;
        this.musicartist = musicartist;
        this.songdate = songdate;
        this.songhits = songhits;
        this.songpath = songpath;
        this.SingerprofilePic = SingerprofilePic;
    }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getSongTitle() {
        return songtitle;
    }

    public void setSongTitle(String songtitle) {
        this.songtitle = songtitle;
    }


    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getLyricsartist() {  return lyricsartist; }

    public void setLyricsartist(String lyricsartist) {
        this.lyricsartist = lyricsartist;
    }

    public String getMusicartist() {  return musicartist; }

    public void setMusicartist(String musicartist) {
        this.musicartist = musicartist;
    }

    public String getSongDate() {
        return songdate;
    }

    public void setSongDate(String songdate) {
        this.songdate = songdate;
    }

    public String getSongHits() {
        return songhits;
    }

    public void setSongHits(String songhits) {
        this.songhits = songhits;
    }

    public String getSongPath() {
        return songpath;
    }

    public void setSongPath(String songpath) {
        this.songpath = songpath;
    }

    public String getSingerProfilePic() {
        return SingerprofilePic;
    }

    public void setSingerProfilePic(String SingerprofilePic) {
        this.SingerprofilePic = SingerprofilePic;
    }

}
