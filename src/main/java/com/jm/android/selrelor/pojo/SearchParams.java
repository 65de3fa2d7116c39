/*
 * Carries the parameters of one product search as a Serializable bean. Each field is public and
 * also has a plain getter and setter, so direct assignment and the setters are interchangeable.
 * Most fields start as null or 0 until a caller sets them; only auto_correct, item_per_page and
 * only_self have non-zero or explicit starting values.
 */
package com.jm.android.selrelor.pojo;

import java.io.Serializable;

public class SearchParams  implements Serializable{

	public String brand_id;//搜索条件品牌ID
	public String category_id;
	public String  filter;
	public String  function_id;
	/**
	 * Held as an int flag rather than a boolean, so callers pass a number; it starts at 0.
	 */
	public int  isFilterList;
	public String keyword;//产品关键字
	public String  operationKey;
	/**
	 * page has no initializer, so it starts at 0 until set.
	 */
	public int  page;
	public String  scopeId;
	public String  searchType;
	public String  title;
	public String cardContent;
	public String sortType;//搜索结果的排序
	
	public String from;//标示搜索的来源
	/**
	 * These defaults apply to every new instance: auto_correct 1, 20 items per page, and only_self
	 * 0.
	 */
	public int auto_correct = 1;
	public int item_per_page = 20;
	public int only_self = 0;

	
	/**
	 * The accessors below only read or write the matching field, with no validation or conversion.
	 */
	public String getFrom() {
		return from;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public int getAuto_correct() {
		return auto_correct;
	}
	public void setAuto_correct(int auto_correct) {
		this.auto_correct = auto_correct;
	}
	public String getBrand_id() {
		return brand_id;
	}
	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}
	public String getCardContent() {
		return cardContent;
	}
	public void setCardContent(String cardContent) {
		this.cardContent = cardContent;
	}
	public String getCategory_id() {
		return category_id;
	}
	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}
	public String getFilter() {
		return filter;
	}
	public void setFilter(String filter) {
		this.filter = filter;
	}
	public String getFunction_id() {
		return function_id;
	}
	public void setFunction_id(String function_id) {
		this.function_id = function_id;
	}
	public int getIsFilterList() {
		return isFilterList;
	}
	public void setIsFilterList(int isFilterList) {
		this.isFilterList = isFilterList;
	}
	public int getItem_per_page() {
		return item_per_page;
	}
	public void setItem_per_page(int item_per_page) {
		this.item_per_page = item_per_page;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public String getOperationKey() {
		return operationKey;
	}
	public void setOperationKey(String operationKey) {
		this.operationKey = operationKey;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public String getScopeId() {
		return scopeId;
	}
	public void setScopeId(String scopeId) {
		this.scopeId = scopeId;
	}
	public String getSearchType() {
		return searchType;
	}
	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}
	public String getSortType() {
		return sortType;
	}
	public void setSortType(String sortType) {
		this.sortType = sortType;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getOnly_self() {
		return only_self;
	}
	public void setOnly_self(int only_self) {
		this.only_self = only_self;
	}
	
}
