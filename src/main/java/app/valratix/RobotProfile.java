/*
 * Holds a robot player's name and skill level, both fixed at construction.
 */
package app.valratix;

public class RobotProfile
{
    private final String name;
    private final int skillLevel;

    public RobotProfile(String name, int skillLevel)
    {
        this.name = name;
        this.skillLevel = skillLevel;
    }
}
