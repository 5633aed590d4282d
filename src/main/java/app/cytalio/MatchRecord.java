/*
 * Holds one record's data, tied to a seat number fixed at construction, mostly through plain
 * setters and getters. The per-entry arrays names, positions and scores are created together by
 * allocate, which fills slot 0 from the current key. setEntry then fills the other slots.
 * setEntry, getPosition and getScore throw a NullPointerException until allocate has run.
 * setSourceAndTags builds the tags array from key, subtitle and a comma-split source, copying
 * their values at call time, so key and subtitle should be set before it is called.
 */
package app.cytalio;

import java.util.List;
import db.DbRecord;
import util.StringUtil;

public class MatchRecord
{
  String subtitle;
  String key;
  String extra;
  String note;
  String source;
  String title;
  String summary;
  String label;
  String displayText;
  String[] names;
  String author;
  String[] tags;
  /**
   * One row per entry, each row holding three ints written by allocate or setEntry and read back
   * through getPosition(i, j), with j in 0..2.
   */
  int[][] positions;
  /**
   * Per-entry scores. A slot keeps its previous value (0 when freshly allocated) whenever a zero
   * or negative score is passed, because only positive scores are stored.
   */
  int[] scores;
  int level;
  int max;
  int limit;
  /**
   * Length of tags as computed by setSourceAndTags: 2 plus the number of pieces the source splits
   * into.
   */
  int total;
  int draws;
  int points;
  int bet;
  int height;
  int wins;
  int losses;
  int index;
  int seat;
  int rounds;
  int delay;
  long startTime;
  long endTime;
  long deadline;
  boolean hidden;
  boolean visible;
  boolean enabled;
  boolean active;
  boolean locked;
  boolean archived;
  DbRecord config;
  private int version = 1;



  /**
   * Only the seat is fixed here; every array stays null until allocate or setSourceAndTags runs.
   */
  public MatchRecord(int seat)
  {
    this.seat = seat;
  }

  /**
   * Writes slot index of the arrays created by allocate, so index must be below the size passed
   * there or an ArrayIndexOutOfBoundsException follows. A score of zero or less leaves the earlier
   * score in place instead of overwriting it.
   */
  public void setEntry(String name, int a, int b, int c, int score, int index)
  {
    names[index] = name;
    int[] pos = positions[index];
    pos[0] = a;
    pos[1] = b;
    pos[2] = c;
    if (score > 0) {
      scores[index] = score;
    }
  }

  public void setSourceAndTags(String value)
  {
    source = value;
    total = 2;
    // A null source leaves parts null, total stays 2 and the copy loop is skipped, so tags holds
    // only key and subtitle.
    String[] parts = null;
    if (source != null) {
      // total grows by however many pieces split returns; with two pieces, tags ends up as key,
      // subtitle and those two pieces, length 4.
      List<String> list = StringUtil.split(source, ",");
      parts = list.toArray(new String[list.size()]);
      total += list.size();
    }
    // tags hold the key and the subtitle, followed by each comma-separated source entry
    tags = new String[total];
    tags[0] = key;
    tags[1] = subtitle;
    // parts is only read when total exceeds 2, which can only happen after the non-null branch
    // above has filled it.
    if (total > 2) {
      for (int j = 2; j < total; j++) {
        tags[j] = parts[j - 2];
      }
    }
  }

  /**
   * Falls back to the key wrapped in commas when no display text was set, e.g. key "k7" gives
   * ",k7,". String concatenation turns a null key into ",null,".
   */
  public String getDisplayText() { return displayText == null ? "," + getKey() + "," : displayText; }


  /**
   * Replaces all three per-entry arrays with fresh ones of the given size, discarding earlier
   * setEntry data, and fills slot 0 from the current key and the three ints. size must be at least
   * 1, or writing slot 0 throws. As in setEntry, a non-positive score leaves slot 0 at 0.
   */
  public void allocate(int size, int a, int b, int c, int score)
  {
    positions = new int[size][3];
    names = new String[size];
    names[0] = key;
    int[] pos = positions[0];
    pos[0] = a;
    pos[1] = b;
    pos[2] = c;
    scores = new int[size];
    if (score > 0) {
      scores[0] = score;
    }
  }

  public void setTitle(String value) {
    title = value;
  }

  public void setBet(int value) {
    bet = value;
  }

  public void setDraws(int value) {
    draws = value;
  }

  public void setPoints(int value) {
    points = value;
  }

  public void setAuthor(String value) {
    author = value;
  }

  public void setWins(int value) {
    wins = value;
  }

  public void setLosses(int value) {
    losses = value;
  }

  public void setIndex(int value) {
    index = value;
  }

  public void setHidden(boolean value) {
    hidden = value;
  }

  public void setVisible(boolean value) {
    visible = value;
  }

  public void setEnabled(boolean value) {
    enabled = value;
  }

  public void setActive(boolean value) {
    active = value;
  }

  public void setLocked(boolean value) {
    locked = value;
  }

  public void setSummary(String value) {
    summary = value;
  }

  public void setHeight(int value) {
    height = value;
  }

  public void setLevel(int value) {
    level = value;
  }

  public void setMax(int value) {
    max = value;
  }

  public void setLabel(String value) {
    label = value;
  }

  public void setLimit(int value) {
    limit = value;
  }

  public void setSubtitle(String value) {
    subtitle = value;
  }

  public void setKey(String value) {
    key = value;
  }

  public void setExtra(String value) {
    extra = value;
  }

  public void setNote(String value) {
    note = value;
  }

  public void setArchived(boolean value) {
    archived = value;
  }

  public String getTitle() { return title; }

  public void setConfig(DbRecord value) {
    config = value;
  }

  public String getAuthor() { return author; }

  public void setDelay(int value)
  {
    delay = value;
  }

  public int getWins() { return wins; }

  public void setEndTime(long value)
  {
    endTime = value;
  }

  public int getLosses() { return losses; }

  public void setStartTime(long value)
  {
    startTime = value;
  }

  public int getSeat() {
    return seat;
  }

  public void setDeadline(long value) {
    deadline = value;
  }

  public String getSummary() { return summary; }

  public void setDisplayText(String value) {
    displayText = value;
  }

  public int getHeight() { return height; }

  public void setRounds(int value) {
    rounds = value;
  }

  public int getMax() { return max; }

  public int getTotal() {
    return total;
  }

  public int getLimit() {
    return limit;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public String getSource() {
    return source;
  }

  public String getKey() {
    return key;
  }

  public String getExtra() {
    return extra;
  }

  public String getNote() {
    return note;
  }

  public String[] getTags() {
    return tags;
  }

  public String[] getNames() {
    return names;
  }

  public DbRecord getConfig() {
    return config;
  }

  /**
   * Throws if allocate has not run, or if i is not below the allocated size or j is outside 0..2.
   */
  public int getPosition(int i, int j) {
    return positions[i][j];
  }

  public int getDelay() {
    return delay;
  }

  public int getScore(int i) {
    return scores[i];
  }

  public long getEndTime() {
    return endTime;
  }

  public long getStartTime() {
    return startTime;
  }

  public int getRounds() {
    return rounds;
  }
}
