/*
 * Binds a list of attendance records to rows that each hold a present/absent switch and a
 * validation checkbox. Each user action writes the session's course, group, codes and times into
 * that row's record and saves it through CommonAttendanceEntity. On a successful save it reads
 * back a status array and hands it to CommonAttendanceSystem to refresh the screen-level layout
 * binding. The list, the session values and the location are given once to the constructor and
 * shared by every row's listeners. Records are edited in place in the list object passed in, so
 * the caller's list holds the same changes.
 */
package com.talbevel.app.adapter;

import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.bean.CommonAttendanceDTO;
import com.talbevel.app.entities.CommonAttendanceEntity;
import com.talbevel.app.uilib.CommonAttendanceSystem;
import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.databinding.CommonAttendanceLayoutBinding;
import com.talbevel.app.uilib.databinding.TeacherattendanceListItemBinding;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class CommonAttendanceTeacherAdapter extends RecyclerView.Adapter<CommonAttendanceTeacherAdapter.ViewHolder> {
    private static final String TAG = "RecyclerViewAdapter";
    private ArrayList<CommonAttendanceDTO> studentDTOArrayList;
    private Context context;
    /**
     * Holds only the most recently inflated row binding; each ViewHolder keeps its own, and the
     * listeners use the holder's.
     */
    private TeacherattendanceListItemBinding binding;
    /**
     * Session values copied into every record a row saves; groupString is replaced by "0" when it
     * is null or empty.
     */
    String courseIdString, attendanceCodeString, groupString, codeString;
    /**
     * Despite its name this is a long; it is written as text into both the attendance time and the
     * created date.
     */
    private long attendanceString;
    private Location globalLocation;
    /**
     * Screen layout outside the list whose status display is refreshed after each successful save.
     */
    CommonAttendanceLayoutBinding commonAttendanceLayoutBinding;

    public CommonAttendanceTeacherAdapter(Context context,
                                          CommonAttendanceLayoutBinding commonAttendanceLayoutBinding,
                                          ArrayList<CommonAttendanceDTO> studentDTOArrayList,
                                          String courseIdString,
                                          String attendanceCodeString,
                                          String group,
                                          String codeString,
                                          long attendanceString,
                                          Location globalLocation) {
        this.studentDTOArrayList = studentDTOArrayList;
        this.context = context;
        this.courseIdString = courseIdString;
        this.attendanceCodeString = attendanceCodeString;
        groupString = group;
        this.codeString = codeString;
        this.attendanceString = attendanceString;
        this.globalLocation = globalLocation;
        this.commonAttendanceLayoutBinding = commonAttendanceLayoutBinding;
    }

    @NonNull


    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.teacherattendance_list_item, parent, false);
        ViewHolder holder = new ViewHolder(binding);
        return holder;
    }

    /**
     * The listeners below capture this bind-time position, so they always edit the record at that
     * index of the shared list.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // getItemCount reports 0 for a null or empty list, so this guard only blocks binding when
        // the list was emptied without notifying the adapter.
        if (studentDTOArrayList != null && studentDTOArrayList.size() > 0) {
            CommonAttendanceDTO studentDTO = studentDTOArrayList.get(position);
            // Fresh entity and system objects are made on every bind and shared by both listeners
            // of this row.
            CommonAttendanceEntity commonAttendanceEntity = new CommonAttendanceEntity(context);
            CommonAttendanceSystem commonAttendanceSystem = new CommonAttendanceSystem();
            holder.binding.setStudent(studentDTO);
            // The listener is replaced on every bind, so a recycled row no longer points at its
            // previous record.
            holder.binding.switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // isPressed separates a touch from a change made in code; code-driven changes
                    // only reach the log branch and save nothing.
                    if (buttonView.isPressed()) {
                        // Setting presence also counts as validation, both on the checkbox and as
                        // is_validated 1.
                        holder.binding.checkbox1.setChecked(true);
                        studentDTOArrayList.get(position).setIs_validated(1);
                        // Example: switching on gives attendance_status 1 and shows the present
                        // view; switching off gives 0 and shows the absent view.
                        if (isChecked) {
                            holder.binding.absentStatus.setVisibility(View.GONE);
                            holder.binding.presentStatus.setVisibility(View.VISIBLE);
                            studentDTOArrayList.get(position).setAttendance_status(1);
                        } else {
                            holder.binding.absentStatus.setVisibility(View.VISIBLE);
                            holder.binding.presentStatus.setVisibility(View.GONE);
                            studentDTOArrayList.get(position).setAttendance_status(0);
                        }
                        // Modified time is the current Unix time as text, while attendance time
                        // and created date keep the fixed session value.
                        studentDTOArrayList.get(position).setModified_time(ApplicationUtil.getCurrentUnixTime()+"");
                        studentDTOArrayList.get(position).setAttendance_code(attendanceCodeString);
                        if(groupString!=null && groupString.length()>0)
                            studentDTOArrayList.get(position).setGroup_server_id(groupString);
                        else
                            studentDTOArrayList.get(position).setGroup_server_id("0");
                        studentDTOArrayList.get(position).setCourse_server_id(courseIdString);
                        studentDTOArrayList.get(position).setSecurity_code(codeString);
                        studentDTOArrayList.get(position).setAttendance_time(attendanceString+"");
                        studentDTOArrayList.get(position).setCreated_date(attendanceString+"");
                        // Every edit resets is_sync to 0 before saving.
                        studentDTOArrayList.get(position).setIs_sync(0);
                        // Only a positive result from the save triggers the refresh; the status
                        // array is passed along with the list size as the row total.
                        if(commonAttendanceEntity.updateStudentAttendanceInDB(studentDTOArrayList.get(position), globalLocation)>0) {
                            int[] status = commonAttendanceEntity.getAttendanceStatus(courseIdString, groupString, attendanceCodeString, codeString);
                            commonAttendanceSystem.setUpStatus(status, commonAttendanceLayoutBinding, studentDTOArrayList.size());
                        }
                        else {
                            Log.d("Not Updated", "Not Updated");
                        }
                    }
                    else {
                        Log.d("not pressed", "not pressed");
                    }
                }
            });
            // A click listener, not a checked-change one, so only user clicks arrive here, after
            // the checkbox has already toggled its state.
            holder.binding.checkbox1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox checkBox = (CheckBox) v;
                    studentDTOArrayList.get(position).setModified_time(ApplicationUtil.getCurrentUnixTime()+"");
                    studentDTOArrayList.get(position).setAttendance_code(attendanceCodeString);
                    studentDTOArrayList.get(position).setAttendance_time(attendanceString+"");
                    studentDTOArrayList.get(position).setCreated_date(attendanceString+"");
                    if(groupString!=null && groupString.length()>0)
                        studentDTOArrayList.get(position).setGroup_server_id(groupString);
                    else
                        studentDTOArrayList.get(position).setGroup_server_id("0");
                    studentDTOArrayList.get(position).setCourse_server_id(courseIdString);
                    studentDTOArrayList.get(position).setSecurity_code(codeString);
                    // Only is_validated follows the checkbox here; attendance_status keeps
                    // whatever the switch last set.
                    if (checkBox.isChecked()) {
                        studentDTOArrayList.get(position).setIs_validated(1);
                    }else {
                        studentDTOArrayList.get(position).setIs_validated(0);
                    }
                    studentDTOArrayList.get(position).setIs_sync(0);
                    if(commonAttendanceEntity.updateStudentAttendanceInDB(studentDTOArrayList.get(position), globalLocation)>0) {
                        int[] status = commonAttendanceEntity.getAttendanceStatus(courseIdString, groupString, attendanceCodeString, codeString);
                        commonAttendanceSystem.setUpStatus(status, commonAttendanceLayoutBinding, studentDTOArrayList.size());
                    }
                    else {
                        Log.d("Not Updated", "Not Updated");
                    }
                    // After its first click the checkbox stops taking clicks, though the switch
                    // handler can still check it through setChecked.
                    checkBox.setClickable(false);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list so RecyclerView shows nothing instead of failing.
        if (studentDTOArrayList != null && studentDTOArrayList.size() > 0)
            return studentDTOArrayList.size();
        else
            return 0;
    }


    /**
     * Keeps the row binding so onBindViewHolder reaches switch1, checkbox1 and the status views
     * without lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TeacherattendanceListItemBinding binding;

        public ViewHolder(TeacherattendanceListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
