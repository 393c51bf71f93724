/*
 * Shows one attendance row per DTO through data binding and lets the user correct a row's security
 * code. The edit button checks two things first: the time passed since the row's attendance time
 * must be within ApplicationConstantBase.commonAttendanceTime seconds, and the row must not be
 * validated. Only then does it open a dialog that checks the new code and builds an attendance
 * code from it. A background thread writes the change through CommonAttendanceEntity. It reports
 * the result as message 0, 1 or 2 to showUpdateHandler, with the row position passed through
 * attendanceDataBundle, and the handler shows an alert and refreshes the row on the UI thread.
 */
package com.talbevel.app.adapter;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.bean.CommonAttendanceDTO;
import com.talbevel.app.entities.CommonAttendanceEntity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.databinding.TalbevelCommonattendanceEditdialogBinding;
import com.talbevel.app.uilib.databinding.StudentattendanceListItemBinding;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonAttendanceStudentAdapter extends RecyclerView.Adapter<CommonAttendanceStudentAdapter.ViewHolder> {

    private static final String TAG = "RecyclerViewAdapter";

    Handler showUpdateHandler;

    /**
     * One or more hex digits and nothing else, so "1aF0" passes and "12g" fails. The match is made
     * on the untrimmed text, so surrounding spaces fail this check even though the length checks
     * trim.
     */
    String HEX_REGEX = "^[0-9A-Fa-f]+$";

    /**
     * Carries the updated row position from the worker thread to the handler under the key
     * "position"; it is written before message 1 is sent.
     */
    Bundle attendanceDataBundle = new Bundle();

    private List<CommonAttendanceDTO> studentDTOArrayList = new ArrayList<>();

    Context context;
    private Location globalLocation;


    public CommonAttendanceStudentAdapter(Context context, List<CommonAttendanceDTO> studentDTOArrayList, Location globalLocation) {
        this.studentDTOArrayList = studentDTOArrayList;
        this.context = context;
        this.globalLocation=globalLocation;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        StudentattendanceListItemBinding studentattendancelistitemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.studentattendance_list_item,
                parent,
                false);

        return new ViewHolder(studentattendancelistitemBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Recreates showUpdateHandler on each bind. Handler(Callback) attaches to the calling
        // thread's Looper, which is the main thread during binding, so handleMessage can safely
        // touch views and dialogs.
        setUpHandler();

        final CommonAttendanceDTO commonAttendanceDTO = studentDTOArrayList.get(position);
        viewHolder.binding.setStudent(commonAttendanceDTO);

        viewHolder.binding.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fifteenDurationValidation(position);
            }
        });

    }

    /**
     * Opens a dialog prefilled with the row's current security code. Only input that passes every
     * check reaches the database update, and the dialog then closes without waiting for the
     * result.
     */
    private void showEditDialog(String securityCode, final int position) {

        final TalbevelCommonattendanceEditdialogBinding commonattendanceEditdialogBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.talbevel_commonattendance_editdialog,
                null,
                false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(commonattendanceEditdialogBinding.getRoot());
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        commonattendanceEditdialogBinding.securityCodeId.setText(securityCode);
        commonattendanceEditdialogBinding.correctBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty after trim, then longer than 10 characters after
                // trim, then not hex. Only the first failing check sets its error and the dialog
                // stays open.
                if(commonattendanceEditdialogBinding.securityCodeId.getText().toString().trim().length() == 0) {
                    commonattendanceEditdialogBinding.securityCodeId.setError(context.getString(R.string.enter_security_code));
                }else if(commonattendanceEditdialogBinding.securityCodeId.getText().toString().trim().length() > 10) {
                    commonattendanceEditdialogBinding.securityCodeId.setError(context.getString(R.string.please_enter_security_code_less_then_ten_char));
                }else if(!commonattendanceEditdialogBinding.securityCodeId.getText().toString().matches(HEX_REGEX)) {
                    commonattendanceEditdialogBinding.securityCodeId.setError(context.getString(R.string.please_enter_valid_security_code));
                }else{
                    Long attendanceTime = ApplicationUtil.getCurrentUnixTime();
                    String securityCode = commonattendanceEditdialogBinding.securityCodeId.getText().toString().trim();
                    // Builds course server id, code and mid-morning timestamp joined by "_":
                    // course "7", code "A1" and timestamp T give "7_A1_T". The timestamp string
                    // must parse as a long.
                    String commonAttendanceCode = studentDTOArrayList.get(position).getCourse_server_id()+"_"+ securityCode +"_"+ Long.parseLong(ApplicationUtil.getMidMoringTimeStamp(attendanceTime));
                    updateInDatabase(position, securityCode, commonAttendanceCode);
                    alertDialog.dismiss();
                }
            }
        });

        commonattendanceEditdialogBinding.cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    private void setUpHandler() {
        showUpdateHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                // 0 means nothing was updated, 1 means success (the stored row is rebound before
                // the alert), and 2 means an unexpected result or an exception. Returning false
                // also lets Handler.handleMessage run.
                if (msg.what == 0) {
                    ApplicationUtil.showAlertDialog(context,context.getString(R.string.not_updated_string));
                } else if (msg.what == 1) {
                    notifyItemChanged(attendanceDataBundle.getInt("position"));
                    ApplicationUtil.showAlertDialog(context,context.getString(R.string.attendance_edited_successfully));
                } else if (msg.what == 2) {
                    ApplicationUtil.showAlertDialog(context,context.getString(R.string.something_went_wrong));
                }
                return false;
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so onBindViewHolder can set the student variable and wire editBtn without looking
         * up views.
         */
        StudentattendanceListItemBinding binding;

        public ViewHolder(final StudentattendanceListItemBinding studentattendancelistitemBinding) {
            super(studentattendancelistitemBinding.getRoot());
            binding = studentattendancelistitemBinding;

        }
    }

    /**
     * Elapsed time is the current Unix time minus the row's attendance_time, parsed as a long. If
     * commonAttendanceTime were 900, an elapsed 901 would be refused, and the message would show
     * 900/60 = 15 by integer division.
     */
    private void fifteenDurationValidation(int position){
        // editing is only allowed within commonAttendanceTime seconds of marking
        if(ApplicationUtil.getCurrentUnixTime()-Long.parseLong(studentDTOArrayList.get(position).getAttendance_time())> ApplicationConstantBase.commonAttendanceTime){
            ApplicationUtil.showAlertDialog(context,String.format(context.getString(R.string.cannot_edit_attendance_code),ApplicationConstantBase.commonAttendanceTime/60));
        }else{
            // validated attendance can no longer be changed
            if(studentDTOArrayList.get(position).getIs_validated()==1){
                ApplicationUtil.showAlertDialog(context,context.getString(R.string.not_updated_string));
            }else{
                showEditDialog(studentDTOArrayList.get(position).getSecurity_code(),position);
            }
        }
    }

    private void updateInDatabase(final int position, final String securityCode, final String commonAttendanceCode) {
        // Runs the database write off the main thread, so all results go back through the handler
        // rather than touching views here.
        Thread updateCodeAttendance = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CommonAttendanceEntity commonAttendanceEntity = new CommonAttendanceEntity(context);
                    int updatedTrackAttendanceStatus = commonAttendanceEntity.updateSecurityCodeInDB(studentDTOArrayList.get(position),securityCode, commonAttendanceCode);
                    // A result of -1 sends 0; zero or any positive count updates the in-memory DTO
                    // to match the database and sends 1; any other negative value sends 2.
                    if (updatedTrackAttendanceStatus == -1) {
                        showUpdateHandler.sendEmptyMessage(0);
                    } else if (updatedTrackAttendanceStatus == 0 || updatedTrackAttendanceStatus > 0) {
                        studentDTOArrayList.get(position).setSecurity_code(securityCode);
                        studentDTOArrayList.get(position).setAttendance_code(commonAttendanceCode);
                        attendanceDataBundle.putInt("position", position);
                        showUpdateHandler.sendEmptyMessage(1);
                    } else {
                        showUpdateHandler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    // Any exception, including one from the database entity, is logged and
                    // reported as message 2, so the user always gets an alert.
                    ApplicationUtil.loggerInfo(e);
                    showUpdateHandler.sendEmptyMessage(2);
                }
            }
        });
        updateCodeAttendance.start();
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if (studentDTOArrayList != null && studentDTOArrayList.size() > 0) {
            return studentDTOArrayList.size();
        } else {
            return 0;
        }
    }
}
