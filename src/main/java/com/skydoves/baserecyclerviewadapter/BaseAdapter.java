/*
 * Shows a list of sections, each a List<Object>, as one flat RecyclerView list. getItemCount sums
 * the section sizes, and findSectionRow turns a flat position back into a SectionRow for
 * getItemViewType and getItem. The subclass's getSectionViewType gives the view type, which is
 * then used as a layout resource id to inflate rows. onBindViewHolder hands each item to the
 * holder's bindData. All sections live in one list that callers edit through getItems, and that
 * list is emptied when an observed lifecycle is destroyed.
 */
package com.skydoves.baserecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseAdapter extends RecyclerView.Adapter<BaseViewHolder> implements LifecycleObserver {
   /**
    * The outer list holds sections and each inner list holds that section's rows. getItems returns
    * this same list, so edits made through it change what the adapter shows.
    */
   private final ArrayList<List<Object>> items = new ArrayList();

   private final View inflateView(ViewGroup viewGroup, int viewType) {
      // viewType is passed straight to inflate as a layout id, so getSectionViewType must return
      // layout resource ids. attachToRoot is false because the RecyclerView attaches the row
      // itself.
      return LayoutInflater.from(viewGroup.getContext()).inflate(viewType, viewGroup, false);
   }

   // Maps a flat adapter position to its section and row by walking all sections.
   private final SectionRow findSectionRow(int position) {
      // Example: with sections of sizes 2 and 3, position 3 is reached after two nextRow calls in
      // section 0, one nextSection call, and one more nextRow call in section 1. Empty sections
      // only add a nextSection call. getSectionItem reads items.get(section).get(row), so the row
      // counter must start again from 0 in each new section.
      int totalCount = 0;
      SectionRow sectionRow = new SectionRow(0, 0);
      Iterator<List<Object>> iterator = this.items.iterator();

      while (iterator.hasNext()) {
         for (Object item : iterator.next()) {
            if (totalCount == position) {
               return sectionRow;
            }
            totalCount++;
            sectionRow.nextRow();
         }
         sectionRow.nextSection();
      }

      // Reached for a negative position or for one at or past getItemCount.
      throw new RuntimeException("Position " + position + " not found in sections");
   }

   protected abstract int getSectionViewType(SectionRow sectionRow);

   protected final Object getItem(int position) {
      // Each call walks the sections again from the start. getItemViewType and onBindViewHolder
      // each do this walk for the same position.
      return this.getSectionItem(this.findSectionRow(position));
   }

   protected final Object getSectionItem(SectionRow sectionRow) {
      return this.items.get(sectionRow.getSection()).get(sectionRow.getRow());
   }

   protected abstract BaseViewHolder createViewHolder(int viewType, View view);

   @Override
   public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
      Object item = this.getItem(position);

      try {
         // Exceptions from bindData are printed and not rethrown. Exceptions from getItem above
         // are not caught.
         viewHolder.bindData(item);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      return this.createViewHolder(viewType, this.inflateView(viewGroup, viewType));
   }

   @Override
   public void onViewAttachedToWindow(BaseViewHolder holder) {
      super.onViewAttachedToWindow(holder);
   }

   @Override
   public void onViewDetachedFromWindow(BaseViewHolder holder) {
      super.onViewDetachedFromWindow(holder);
   }

   @Override
   public  int getItemCount() {
      int totalSize = 0;
      Iterator iterator = this.items.iterator();

      while(iterator.hasNext()) {
         List section = (List)iterator.next();
         totalSize += section.size();
      }

      return totalSize;
   }

   @Override
   public  int getItemViewType(int position) {
      return this.getSectionViewType(this.findSectionRow(position));
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
   public final  void onDestroyed() {
      // Clearing here does not notify the RecyclerView of the change.
      this.clearItems();
   }

   public final  void clearItems() {
      this.getItems().clear();
   }

   public final  List<List<Object>> getItems() {
      return this.items;
   }
}
