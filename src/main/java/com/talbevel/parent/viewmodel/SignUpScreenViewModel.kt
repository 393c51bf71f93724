/*
 * Loads the university list for the parent sign-up screen as soon as the view model is built. A
 * background thread subscribes this object to sync events, sets up the university-list sync
 * service with a fresh request DTO and starts it. The result comes back through the
 * ISyncWorkerSubscriber callbacks. On success, the received universities are appended to an
 * observable list that getUniversityList exposes, and the running counters are updated. The
 * subscription is dropped after a success or failure whose service name matches the
 * university-list endpoint; events from other services are ignored while it stays subscribed.
 */
package com.talbevel.parent.viewmodel

import android.content.Context

import androidx.databinding.ObservableArrayList

import com.talbevel.app.bean.UniversityArrayListDTO
import com.talbevel.app.bean.UniversityDTO
import com.talbevel.app.sync.interfaces.ISyncWorkerService
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber
import com.talbevel.app.sync.syncmanager.GetUniversityListService
import com.talbevel.app.sync.syncmanager.SyncEventManager
import com.talbevel.app.sync.syncmanager.SyncManager
import com.talbevel.app.util.ApplicationConstantBase
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.parent.ui.databinding.TalbevelSignupParentBinding

import java.io.IOException
import java.util.Observable

class SignUpScreenViewModel(private val context: Context?, private val bindings: TalbevelSignupParentBinding) : Observable(), ISyncWorkerSubscriber {
    private val universities: ObservableArrayList<UniversityDTO>
    private var universityDTO: UniversityArrayListDTO? = null
    /**
     * Running total of the client_recieved values from successful responses; the value it holds
     * when a request is built is copied into that request's DTO.
     */
    var client_recieved = 0
    var totalCount: Int = 0
    var courseId: String? = null
    val searchString: String
        get() = "Search university"

    init {
        universities = ObservableArrayList<UniversityDTO>()
        try {
            // The network work runs on its own thread, so the constructor returns before any
            // universities arrive and the list starts empty.
            setAndFetchUniversityList()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }


    private fun setAndFetchUniversityList() {
        // A new request DTO is created for each fetch and carries the current client_recieved
        // count, which is 0 on the first call.
        universityDTO = UniversityArrayListDTO()
        universityDTO!!.client_recieved = client_recieved
        fetchUniversityDetails()

    }

    private fun fetchUniversityDetails() {
        Thread(Runnable {
            try {

                // The subscription is made before the service is fired, so a completion event that
                // follows right after the fire still reaches this view model.
                SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this@SignUpScreenViewModel)

                val getUniversityListService = SyncManager.getSyncManagerInstance().getSyncInstance(GetUniversityListService::class.java) as GetUniversityListService
                getUniversityListService.entityDTO = universityDTO
                getUniversityListService.context = context
                getUniversityListService.setModuleType("central_login")
                // The entity DTO, context and module type are all assigned before setInput, and
                // the service is fully set up before it is handed over to be started.
                getUniversityListService.setInput()
                SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(getUniversityListService)

            } catch (e: Exception) {
                e.printStackTrace()
                ApplicationUtil.loggerInfo(e)
            }
        }).start()
    }


    override fun workerSucceed(iWorkerService: ISyncWorkerService) {

        try {
            // Only this endpoint's events are handled, and the name comparison ignores case.
            if (iWorkerService.getWorkerServiceName().equals("/get_universities.php?pw=YOUR_PASSWORD", ignoreCase = true)) {
                val universityList = (iWorkerService.getWorkerReponse() as UniversityArrayListDTO).listDto

                // client_recieved accumulates while totalCount is replaced: with 10 already
                // received and a response reporting client_recieved 20 and totalcount 50, the
                // fields become 30 and 50.
                client_recieved += (iWorkerService.getWorkerReponse() as UniversityArrayListDTO).client_recieved
                totalCount = (iWorkerService.getWorkerReponse() as UniversityArrayListDTO).totalcount

                // A null or empty list leaves universities and the global settings unchanged, but
                // the subscription is still dropped at the end of this block.
                if (universityList != null && universityList.size > 0) {
                    val listCount = universityList.size
                    for (i in 0 until listCount) {
                        universities.add(universityList!!.get(i))
                    }
                    // The first university's settings become the application-wide configuration
                    ApplicationConstantBase.SERVICE_URL = (universities.get(0) as UniversityDTO).universityBaseurl
                    // Index 0 is the first entry of the whole accumulated list, which comes from
                    // an earlier response if one already added items.
                    ApplicationConstantBase.APPLICATION_COLOR_THEME = (universities.get(0) as UniversityDTO).universityColors.getUniversityColors().getMaincolor()
                    ApplicationConstantBase.TO_EMAIL_ID = (universities.get(0) as UniversityDTO).getUniversitySupportEmail()

                    ApplicationConstantBase.SUBMISSION_MODE = (universities.get(0) as UniversityDTO).getMod_submission_type()
                }
                SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this@SignUpScreenViewModel)
            }
        } catch (e: Exception) {
            // If anything above throws, the exception is only logged and the unsubscribe call is
            // skipped, so the subscription stays.
            ApplicationUtil.loggerInfo(e)
        }
    }

    /**
     * Returns the live observable list itself, so later additions from workerSucceed appear in
     * what the caller holds.
     */
    fun getUniversityList(): ArrayList<UniversityDTO>? {
        return universities
    }

    /**
     * Start notifications need no handling here.
     */
    override fun startWorker(iWorkerService: ISyncWorkerService, isPrior: Boolean) {

    }

    override fun workerFailed(iWorkerService: ISyncWorkerService) {
        // On failure the list keeps whatever it already holds, and only the subscription is
        // removed.
        if (iWorkerService.getWorkerServiceName().equals("/get_universities.php?pw=YOUR_PASSWORD", ignoreCase = true)) {

            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this@SignUpScreenViewModel)

        }

    }

}
