/*
 * main hands the class to JUnit so the Robolectric runner sets up Android, and run keeps one
 * controller, current, for the screen on show. Each input line acts on that screen. Then the
 * threads the command started are joined and the main looper is idled. Any activity that was
 * started replaces current before the screen is printed. Preference files are copied in before the
 * launch and out after the final pause.
 */
package com.talneno.wow3card;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: plays the Android host's part under Robolectric. It starts GameActivity as the
 * launcher does and reads commands from standard input: tap ID, type ID TEXT, back, up, quit.
 * After each it lets the UI thread and the card-reveal threads finish, moves on to an activity
 * that the current one started, and prints the screen. The preferences are kept in
 * target/shared_prefs between runs. Run through main (see README); it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	ActivityController<? extends Activity> current;

	public static void main( String[] args ){
		Result result = new JUnitCore().run( Start.class );
		for( Failure failure : result.getFailures() ){
			failure.getException().printStackTrace();
		}
		// The exit code is 0 only when the run succeeded.
		System.exit( result.wasSuccessful() ? 0 : 1 );
	}

	@Test
	public void run() throws Exception {
		File prefs = new File( RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs" );
		File kept = new File( "target/shared_prefs" );
		// Copying in before the launch lets GameActivity read the kept game when it is created; on
		// a first run the kept folder does not exist and copy does nothing.
		copy( kept, prefs );
		Intent launch = new Intent( Intent.ACTION_MAIN ).addCategory( Intent.CATEGORY_LAUNCHER )
				.setClass( RuntimeEnvironment.getApplication(), GameActivity.class )
				.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		current = Robolectric.buildActivity( GameActivity.class, launch ).setup();
		print();
		BufferedReader in = new BufferedReader( new InputStreamReader( System.in ) );
		for( String line; ( line = in.readLine() ) != null && !line.trim().equals( "quit" ); ){
			// Splitting into at most three parts keeps any spaces inside TEXT.
			String[] words = line.trim().split( " ", 3 );
			Activity activity = current.get();
			// Threads alive before the command are recorded so that only those it started are
			// waited on.
			Set<Thread> before = Thread.getAllStackTraces().keySet();
			View target = ( words.length > 1 ) ? view( activity, words[1] ) : null;
			if( words[0].equals( "back" ) ){
				activity.onBackPressed();
			} else if( words[0].equals( "up" ) ){
				shadowOf( activity ).clickMenuItem( android.R.id.home );
			} else if( words[0].equals( "tap" ) && target != null ){
				target.performClick();
			} else if( words[0].equals( "type" ) && target instanceof EditText ){
				( (EditText) target ).setText( words.length > 2 ? words[2] : "" );
			} else{
				System.out.println( "commands: tap ID, type ID TEXT (ID of a field), back, up, quit" );
				continue;
			}
			// the card-reveal threads post to the UI thread, so they end first
			for( Thread thread : Thread.getAllStackTraces().keySet() ){
				if( !before.contains( thread ) && thread.getName().startsWith( "Thread-" ) ){
					thread.join( 10000 );
				}
			}
			shadowOf( Looper.getMainLooper() ).idle();
			Intent next = shadowOf( activity ).getNextStartedActivity();
			if( next != null ){
				// The order follows the Android lifecycle: the old screen pauses, the new one is
				// created and resumed, then the old one stops, and it is destroyed only when it
				// finished itself.
				current.pause();
				ActivityController<? extends Activity> started = Robolectric.buildActivity(
						Class.forName( next.getComponent().getClassName() ).asSubclass( Activity.class ),
						next ).setup();
				current.stop();
				if( activity.isFinishing() ){
					current.destroy();
				}
				current = started;
			}
			print();
		}
		// leaving the app pauses it, which saves the game
		current.pause().stop().destroy();
		// Copied back after the final pause so the next run resumes from what was saved.
		copy( prefs, kept );
	}

	static View view( Activity activity, String name ){
		int id = activity.getResources().getIdentifier( name, "id", activity.getPackageName() );
		// getIdentifier gives 0 when no id has that name.
		return ( id == 0 ) ? null : activity.findViewById( id );
	}

	void print(){
		Activity activity = current.get();
		ActionBar bar = activity.getActionBar();
		boolean up = bar != null && ( bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP ) != 0;
		System.out.println( "== " + activity.getClass().getSimpleName() + ( up ? " (up arrow)" : "" ) );
		print( activity.findViewById( android.R.id.content ) );
	}

	void print( View view ){
		// Only leaf views with an id are printed; NO_ID is -1, so getId() > 0 skips views without
		// one.
		if( view.getId() > 0 && !( view instanceof ViewGroup ) ){
			String name = view.getResources().getResourceEntryName( view.getId() );
			if( view instanceof TextView ){
				System.out.println( "  " + name + ": " + ( (TextView) view ).getText() );
			} else if( view instanceof ImageView ){
				int card = shadowOf( ( (ImageView) view ).getDrawable() ).getCreatedFromResId();
				// An image prints the resource name of the drawable it was made from.
				System.out.println( "  " + name + ": " + view.getResources().getResourceEntryName( card ) );
			}
		}
		if( view instanceof ViewGroup ){
			for( int i = 0; i < ( (ViewGroup) view ).getChildCount(); i++ ){
				print( ( (ViewGroup) view ).getChildAt( i ) );
			}
		}
	}

	static void copy( File from, File to ) throws IOException {
		File[] files = from.listFiles();
		// listFiles gives null when the source is missing or not a directory; only its top-level
		// files are copied, over any with the same name.
		if( files == null ){
			return;
		}
		to.mkdirs();
		for( File file : files ){
			Files.copy( file.toPath(), new File( to, file.getName() ).toPath(),
					StandardCopyOption.REPLACE_EXISTING );
		}
	}
}
