/*
 * Same three public fields as ScheduleEntry, in a separate type.
 */
package unnamed;

public class ScheduleSlot {
    public String label;
    
    public long startMillis;
    
    public long endMillis;
}
