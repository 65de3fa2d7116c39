/*
 * Plain holder of a label and two long bounds, with no checks.
 */
package unnamed;

public class ScheduleEntry {
    public String label;
    
    public long startMillis;
    
    public long endMillis;
}
