package com.talbevel.app.uilib;

import android.os.Bundle;

import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.entities.CoursesEntity;

import java.util.List;

/**
 * The sessions (courses in session format) of the user, from the drawer's session list and as
 * the landing screen; a tap opens the topic list of the session.
 */
public class SessionFormatCourse extends TalbevelCourseListActivity {

    public static SessionFormatCourse newInstance(String fragmentName, Bundle bundle) {
        SessionFormatCourse fragment = new SessionFormatCourse();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected List<CourseListDTO> loadCourses() throws Exception {
        return new CoursesEntity(context).getAllSessionList(context, false, false);
    }
}
