/*
 * Fetches a university list for the login screen through the sync framework: a background thread
 * subscribes this object to sync events, configures the download service and fires it. When the
 * matching service succeeds, its entries are appended to an observable list, the counters are
 * updated and the fragment gets this view model as its adapter source. Success or failure of that
 * service ends the subscription.
 */
package com.talbevel.parent.viewmodel

import android.content.Context
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import com.talbevel.app.bean.UniversityArrayListDTO
import com.talbevel.app.bean.UniversityDTO
import com.talbevel.app.sync.interfaces.ISyncWorkerService
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber
import com.talbevel.app.sync.syncmanager.GetUniversityListService
import com.talbevel.app.sync.syncmanager.SyncEventManager
import com.talbevel.app.sync.syncmanager.SyncManager
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.parent.ui.TalbevelLoginScreenFragment
import java.util.Observable

class LoginScreenViewModel(private var context: Context?, talbevelLoginScreenFragment: TalbevelLoginScreenFragment) :
    Observable(),
    ISyncWorkerSubscriber {

    /**
     * Running total of entries received across responses, compared with totalCount for pagination.
     */
    var client_recieved:Int = 0
    var totalCount: Int = 0
    /**
     * Request object handed to the download service; it carries the received count as it was at
     * setup time.
     */
    private var universityDTO: UniversityArrayListDTO? = null
    /**
     * Only grows here, and getUniversityList exposes it directly.
     */
    private val universities = ObservableArrayList<UniversityDTO>()
    var courseId: String? = null
    private val parent: TalbevelLoginScreenFragment = talbevelLoginScreenFragment
    /**
     * Observable fields for two-way binding with the login form; both start empty.
     */
    var userName = ObservableField<String>("")
    var pasword = ObservableField<String>("")

    init {
        setAndFetchUniversityList()
    }

    private fun setAndFetchUniversityList() {
        // Built fresh and seeded with client_recieved, which is 0 when called from init.
        universityDTO = UniversityArrayListDTO()
        universityDTO!!.client_recieved = client_recieved
        fetchUniversityDetails()
    }

    private fun fetchUniversityDetails() {
        val thread = Thread(Runnable {
            try {
                // Subscribing before the event is fired means the success or failure callback has
                // a listener when it arrives.
                SyncEventManager.getSyncEventManagerInstance()
                    .subscribeToSyncWorkerEvent(this)
                val syncManager = SyncManager.getSyncManagerInstance()
                val downloadService =
                    syncManager.getSyncInstance(
                        GetUniversityListService::class.java
                    ) as GetUniversityListService
                if (downloadService != null) {
                    downloadService.setEntityDTO(universityDTO)
                    downloadService.setContext(context)
                    downloadService.setModuleType("central_login")
                    downloadService.setInput()
                }
                SyncEventManager.getSyncEventManagerInstance()
                    .fireEventStartNetworkService(
                        downloadService
                    )
            } catch (e: Exception) {
                // Errors are printed and logged; nothing is retried and no observer is told.
                e.printStackTrace()
                ApplicationUtil.loggerInfo(e)
            }
        })
        thread.start()
    }



    override fun workerSucceed(iWorkerService: ISyncWorkerService) {
        try {
            // Responses from other services are ignored, and the name comparison ignores case.
            if (iWorkerService.workerServiceName.equals(
                    "/get_universities.php?pw=YOUR_PASSWORD", ignoreCase = true
                )
            ) {
                val universityDetails: ArrayList<UniversityDTO>? =
                    (iWorkerService.workerReponse as UniversityArrayListDTO).listDto
                // Counts accumulate while totalCount is overwritten: two responses of 20 each
                // against a total of 50 leave 40 received, and methodForCheckPagination stays
                // true.
                client_recieved += (iWorkerService.workerReponse as UniversityArrayListDTO).client_recieved
                totalCount = (iWorkerService.workerReponse as UniversityArrayListDTO).totalcount
                // An empty or null page appends nothing and skips setAdapter, but the subscription
                // still ends below.
                if (universityDetails != null && universityDetails.size > 0) {
                    for (i in universityDetails.indices) {

                        universities.add(universityDetails[i])
                    }

                    parent.setAdapter(this)
                }
                SyncEventManager.getSyncEventManagerInstance()
                    .unSubscribeFromSyncWorkerEvent(this)

            }
        } catch (e: Exception) {
            ApplicationUtil.loggerInfo(e)
        }
    }

    /**
     * Returns the live list, not a copy, so later responses show up in it.
     */
    fun getUniversityList(): ArrayList<UniversityDTO> {
        return universities
    }
    override fun workerFailed(iWorkerService: ISyncWorkerService) {
        if (iWorkerService.workerServiceName.equals(
                "/get_universities.php?pw=YOUR_PASSWORD", ignoreCase = true
            )
        ) {

            // Failure only unsubscribes; the counts and the list are left as they were.
            SyncEventManager.getSyncEventManagerInstance()
                .unSubscribeFromSyncWorkerEvent(this)
        }
    }

    fun methodForCheckPagination(): Boolean {
        // True while the total exceeds the received count; for example 50 total with 20
        // received gives true, and 50 with 50 gives false.
        return totalCount > client_recieved
    }
    /**
     * Start notifications need no handling here.
     */
    override fun startWorker(iWorkerService: ISyncWorkerService, isPrior: Boolean) {

    }

    /**
     * Returns fixed hint text for the search field.
     */
    fun getSearchString():String
    {
        return "Search university"
    }
}
