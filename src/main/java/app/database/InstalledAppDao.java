/*
 * Declares suspending lookups and a bulk insert for installed_app rows; each method takes a
 * Continuation and returns Object, so it can hand back either its result or a suspension marker.
 */
package app.database;

import com.brinetia.timetracking.model.models.install.InstalledApp;
import app.install.InstallState;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface InstalledAppDao {

    Object findByPid(String pid, Continuation<? super InstalledApp> continuation);

    Object findByPidAndState(String pid, InstallState installState, Continuation<? super InstalledApp> continuation);

    Object getAllApps(Continuation<? super List<InstalledApp>> continuation);

    Object insertAll(InstalledApp[] installedApps, Continuation<? super Unit> continuation);

}
