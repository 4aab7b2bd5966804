package dormevel.nbaquiz;

import android.app.Application;

import com.parse.Parse;

import dormevel.nbaquiz.utils.Globals;

/*This class is the application: it initialises Parse, where the hiscore board is kept, once per process.
 * The server's address is the string resource parse_server_url.
 */
public class NBAQuizApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// This runs before any activity, so every Parse call in the app finds Parse initialised.
		Parse.initialize(new Parse.Configuration.Builder(this)
				.applicationId(Globals.APP_ID)
				.clientKey(Globals.CLIENT_KEY)
				.server(getString(R.string.parse_server_url))
				.build());
	}
}
