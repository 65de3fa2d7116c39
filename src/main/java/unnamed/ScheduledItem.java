/*
 * Name, long start and end times, and an enabled flag that defaults to false.
 */
package unnamed;

public class ScheduledItem {
    
    public String name;
    
    public long startTime;
    public long endTime;
    
    public boolean enabled = false;
}
