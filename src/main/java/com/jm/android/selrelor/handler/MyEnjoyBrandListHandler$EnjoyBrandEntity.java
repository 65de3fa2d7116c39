/*
 * Holds one page of a brand list: row, page and page-size counts kept as strings, the rows list,
 * and the creating handler.
 */
package com.jm.android.selrelor.handler;

import java.util.ArrayList;
import java.util.List;

public class MyEnjoyBrandListHandler$EnjoyBrandEntity extends Entity {

    public String rowCount;
    public String pageCount;
    public String rowsPerPage;
    public String pageNumber;
    /**
     * Created empty, so callers can add rows straight away.
     */
    public List enjoyBrandsRowsList = new ArrayList();
    final MyEnjoyBrandListHandler this$0;

    public MyEnjoyBrandListHandler$EnjoyBrandEntity(MyEnjoyBrandListHandler handler) {
        super();
        this$0 = handler;
    }
}
