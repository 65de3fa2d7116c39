/*
 * Holds a raw list; getRecords returns null until setRecords stores one.
 */
package unnamed;

import java.util.List;

public class RecordList
{
    private List records;

    public RecordList()
    {
    }

    public List getRecords()
    {
        return records;
    }

    public void setRecords(List list)
    {
        records = list;
    }
}
