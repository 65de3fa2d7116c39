/*
 * Contract for list adapters that keep a typed data list, create and bind RecyclerView holders
 * with a supplied inflater, and receive lifecycle and data-change callbacks.
 */
package com.selrelor.list.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public interface IAdapter<T> {

  void setData(List<T> data);

  void addData(List<T> data);

  List<T> getData();

  void clearData();

  T getItem(int position);

  Context getContext();

  RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType);

  void onBindHolder(RecyclerView.ViewHolder holder, int position);

  void onCreate();

  void onResume();

  void onStop();

  void onDestroy();

  void onDataChanged();

}
