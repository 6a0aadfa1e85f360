/*
 * Holds one artist row's values as plain strings (name, id, song count and profile picture URL),
 * which FeedArtistListAdapter reads through the getters to fill a list row.
 */
package com.dralevel.sinhalasongs;

public class FeedArtistList {

    private String singer;
    private String singer_id;
    /**
     * Kept as text rather than a number, so the adapter shows it as given: "12" becomes "12
     * track(s)".
     */
    private String songcount;
    private String SingerprofilePic;

    /**
     * Leaves every field null until the setters are called.
     */
    public FeedArtistList() {
    }

    public FeedArtistList(String singer, String singer_id, String songcount, String SingerprofilePic) {
        this.singer = singer;
        this.singer_id = singer_id;
        this.songcount = songcount;
        this.SingerprofilePic = SingerprofilePic;
    }

    public String getSingerName() {
        return singer;
    }

    public void setSingerName(String singer) {
        this.singer = singer;
    }


    public String getSingerId() {
        return singer_id;
    }

    public void setSingerId(String singer_id) {
        this.singer_id = singer_id;
    }

    public String getSongCount() {
        return songcount;
    }

    public void setSongCount(String songcount) {
        this.songcount = songcount;
    }

    public String getSingerProfilePic() {
        return SingerprofilePic;
    }

    public void setSingerProfilePic(String SingerprofilePic) {
        this.SingerprofilePic = SingerprofilePic;
    }

}
