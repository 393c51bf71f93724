/*
 * Android's Filter calls performFiltering on a worker thread and publishResults on the UI thread.
 * The first builds the matching list from the full list it was given, and the second swaps that
 * list into the adapter and refreshes it. The full list is never changed, so each new search
 * starts from all participants.
 */
package com.talbevel.app.util;

import android.widget.Filter;

import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.uilib.TalbevelConferenceParticipantListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Filters the participant list by name. The rows whose first or last name contains the typed text,
 * ignoring case, become the adapter's list; an empty text shows the whole list again.
 */
public class CustomFilter extends Filter {

    private final List<ParticipantListDTO> filterList;
    private final TalbevelConferenceParticipantListActivity.RecycleAdapter adapter;

    public CustomFilter(List<ParticipantListDTO> filterList, TalbevelConferenceParticipantListActivity.RecycleAdapter adapter) {
        this.filterList = filterList;
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // First and last name are joined with a space before matching, so "ann" finds "Joanne
        // Smith" and "e s" matches across the two names.
        FilterResults results = new FilterResults();
        if (constraint != null && constraint.length() > 0) {
            // The typed text and each name are lowercased with the same locale, so matching
            // ignores case.
            String searchText = constraint.toString().toLowerCase(Locale.getDefault());
            List<ParticipantListDTO> filteredParticipants = new ArrayList<ParticipantListDTO>();
            for (ParticipantListDTO participant : filterList) {
                String name = participant.getFirstName() + " " + participant.getLastName();
                if (name.toLowerCase(Locale.getDefault()).contains(searchText)) {
                    filteredParticipants.add(participant);
                }
            }
            results.count = filteredParticipants.size();
            results.values = filteredParticipants;
        } else {
            // An empty or null text hands back the full list object itself rather than a copy.
            results.count = filterList.size();
            results.values = filterList;
        }
        return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The adapter from then on shows this list, until the next search replaces it.
        adapter.partcipantListing = (List<ParticipantListDTO>) results.values;
        adapter.notifyDataSetChanged();
    }
}
