package app.auth2;

import android.app.Application;

import com.firebase.ui.auth.data.model.User;
import com.firebase.ui.auth.viewmodel.a_2;

import app.auth.AuthHelper;
import app.result.Resource;

public class SignInViewModel extends a_2<User> {

    public SignInViewModel(Application application) {
        super(application);
    }

    public void signIn( final String s){
        // Loading is published before the asynchronous lookup starts, so observers see it ahead of
        // any success or error.
        e(Resource.loading());


        AuthHelper.fetchProvider(f(), a(),s).addOnCompleteListener(task -> {
            if(task.isSuccessful()){
                // The task result and the input string s together build the User.
                e(Resource.success(new User.Builder(task.getResult(), s).build()));
            }
            else{
                e(Resource.error(task.getException()));
            }
        });
     }
}
