/*
 * Fetches the top sign-in provider for the string s through FirebaseUI and publishes loading, then
 * a User built from the provider result and s, or the task's exception.
 */
package app.auth2;

import android.app.Application;

import com.firebase.ui.auth.data.model.User;
import com.firebase.ui.auth.util.data.ProviderUtils;
import com.firebase.ui.auth.viewmodel.AuthViewModelBase;

import app.result.Resource;

public class SignInViewModel extends AuthViewModelBase<User> {

    public SignInViewModel(Application application) {
        super(application);
    }

    public void signIn( final String s){
        // Loading is published before the asynchronous lookup starts, so observers see progress
        // first.
        setResult(Resource.loading());


        ProviderUtils.fetchTopProvider(getAuth(), getArguments(),s).addOnCompleteListener(task -> {
            if(task.isSuccessful()){
                setResult(Resource.success(new User.Builder(task.getResult(), s).build()));
            }
            else{
                setResult(Resource.error(task.getException()));
            }
        });
     }
}
