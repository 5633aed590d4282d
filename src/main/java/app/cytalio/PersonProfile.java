/*
 * Holds a person's names and many numeric attributes, mostly as plain setter/getter pairs.
 * getDisplayName derives a display name from the name fields and caches it, consulting getAlias
 * and getNickname. Those two fall back to the first value of their hashtables when the plain field
 * is null. The cached name is rebuilt only while it is null or empty, so later changes to first
 * name or alias do not alter a display name that has already been computed.
 */
package app.cytalio;

import java.util.Collection;
import java.util.Hashtable;

public class PersonProfile
{
  private String defaultName;
  private String firstName;
  private String lastName;
  private String displayName;
  private Hashtable aliasMap;
  private String alias;
  private Hashtable nicknameMap;
  private String nickname;
  private String phone;
  private String address;
  private int rank;
  private int count;
  private int size;
  private int amount = 0;
  private int weight = 0;
  private int code = 0;
  private int streak = 0;
  private int volume = 0;
  private int position = 0;
  private int flags = 0;
  private int group = 0;
  private int quality = 0;
  private long timestamp = 0L;
  private int tries = 0;
  private int priority = 0;
  private int rating = 0;
  private int level = 0;
  private int distance = 0;
  private int bonus = 0;
  private double score = 0.0D;

  /**
   * The order tried is first plus last name, then first name alone, then alias, nickname and last
   * name, and finally defaultName. For example, firstName "Ana" with a null lastName gives "Ana"
   * even when an alias exists. If defaultName is also null or empty, the next call runs the whole
   * search again.
   */
  public String getDisplayName() { if ((displayName == null) || ("".equals(displayName))) {
      if ((lastName != null) && (firstName != null))
        displayName = (firstName + " " + lastName);
      else if (firstName != null)
        displayName = firstName;
      else if (getAlias() != null)
        displayName = getAlias();
      else if (getNickname() != null)
        displayName = getNickname();
      else if (getFirstName() != null)
        displayName = getFirstName();
      else if (getLastName() != null)
        displayName = getLastName();
      else {
        displayName = defaultName;
      }
    }
    return displayName; }

  public String getNickname()
  {
    // When nickname is null, returns whichever value the Hashtable iterator yields first.
    // Hashtable order does not follow insertion, so with several entries the choice is not
    // predictable. The value is not stored, so nickname itself stays null.
    if ((nickname == null) && (nicknameMap != null)) {
      Collection values = nicknameMap.values();
      if (values.size() > 0) {
        // A non-String value in the map makes this cast throw a ClassCastException.
        return (String)values.iterator().next();
      }
    }

    return nickname; }

  public String getAlias() {
    // Same fallback as getNickname, applied to aliasMap; the chosen value is likewise returned
    // without being stored in alias.
    if ((alias == null) && (aliasMap != null)) {
      Collection values = aliasMap.values();
      if (values.size() > 0) {
        return (String)values.iterator().next();
      }
    }

    return alias; }

  public String getAddress() { return address; }

  public void setScore(double value)
  {
    score = value;
  }

  public void setGroup(int group) {
    this.group = group;
  }

  public void setPosition(int value) {
    position = value;
  }

  /**
   * Package-private, unlike the other setters, so size can be written only from inside
   * app.cytalio.
   */
  void setSize(int value) {
    size = value;
  }

  public void setTries(int value) {
    tries = value;
  }

  public void setFirstName(String value) {
    firstName = value;
  }

  public void setRank(int value) {
    rank = value;
  }

  public void setCount(int value) {
    count = value;
  }

  public void setQuality(int value) {
    quality = value;
  }

  public void setTimestamp(long value) {
    timestamp = value;
  }

  public void setFlags(int value) {
    flags = value;
  }

  public void setVolume(int value) {
    volume = value;
  }

  public void setPhone(String value) {
    phone = value;
  }

  public void setCode(int value) {
    code = value;
  }

  public void setAmount(int amount) {
    this.amount = amount;
  }

  public void setPriority(int value) {
    priority = value;
  }

  public void setLevel(int value) {
    level = value;
  }

  public void setBonus(int value) {
    bonus = value;
  }

  public void setDistance(int value) {
    distance = value;
  }

  public void setWeight(int value) {
    weight = value;
  }

  public void setStreak(int value) {
    streak = value;
  }

  public void setRating(int value) {
    rating = value;
  }

  public void setAddress(String value) {
    address = value;
  }

  public double getScore() { return score; }

  public int getGroup()
  {
    return group;
  }

  public int getPosition() {
    return position;
  }

  public int getSize() {
    return size;
  }

  public int getTries() {
    return tries;
  }

  public String getFirstName() {
    return firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public int getRank() {
    return rank;
  }

  public int getCount() {
    return count;
  }

  public int getQuality() {
    return quality;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public int getFlags() {
    return flags;
  }

  public int getVolume() {
    return volume;
  }

  public String getPhone() {
    return phone;
  }

  public int getCode() {
    return code;
  }

  public int getAmount() {
    return amount;
  }

  public int getPriority() {
    return priority;
  }

  public int getRating() {
    return rating;
  }

  public int getLevel() {
    return level;
  }

  public int getBonus() {
    return bonus;
  }

  public int getDistance() {
    return distance;
  }

  public int getWeight() {
    return weight;
  }

  public int getStreak() {
    return streak;
  }
}
