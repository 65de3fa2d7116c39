/*
 * Serializable paging holder for filter results. It keeps the page count, page number, row count
 * and rows per page as strings, plus the row list, and stays tied to the FilterHandlerEntity given
 * at construction.
 */
package com.jm.android.selrelor.handler;

import java.io.Serializable;
import java.util.ArrayList;

public class FilterHandler$FilterHandlerEntity$FilterHandlerEntityRows
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  String pageCount;
  String pageNumber;
  String rowCount;
  final FilterHandler$FilterHandlerEntity parentEntity;
  ArrayList rows;
  String rowsPerPage;
  
  public FilterHandler$FilterHandlerEntity$FilterHandlerEntityRows(FilterHandler$FilterHandlerEntity entity)
  {
    this.parentEntity = entity;
    // Rows start as an empty list; setRows can later replace it with any list, including null.
    this.rows = new ArrayList();
  }
  
  public String getPageCount()
  {
    return this.pageCount;
  }
  
  public String getPageNumber()
  {
    return this.pageNumber;
  }
  
  public String getRowCount()
  {
    return this.rowCount;
  }
  
  public ArrayList getRows()
  {
    return this.rows;
  }
  
  public String getRowsPerPage()
  {
    return this.rowsPerPage;
  }
  
  public void setPageCount(String pageCount)
  {
    this.pageCount = pageCount;
  }
  
  public void setPageNumber(String pageNumber)
  {
    this.pageNumber = pageNumber;
  }
  
  public void setRowCount(String rowCount)
  {
    this.rowCount = rowCount;
  }
  
  /**
   * Stores the caller's list itself, so later changes the caller makes to that list show through
   * getRows.
   */
  public void setRows(ArrayList rows)
  {
    this.rows = rows;
  }
  
  public void setRowsPerPage(String rowsPerPage)
  {
    this.rowsPerPage = rowsPerPage;
  }
}
