/*
 * Constructs the authentication use cases for the factories ItemComponent uses. Five of them
 * receive the shared FirebaseAuth instance from getInstance(). Each call builds a new object, so
 * any sharing comes from the DoubleCheck wrappers.
 */
package app.di.provider;

import app.data2.AnonymousSignInUseCase;
import app.data2.ConfirmPasswordResetUseCase;
import app.data2.PasswordResetUseCase;
import app.data2.SignInUseCase;
import app.data2.UserDataLoadUseCase;
import app.data2.VerifyResetCodeUseCase;

import com.google.firebase.auth.FirebaseAuth;

public class AuthModule {

   SignInUseCase provideSignInUseCase() {
      return new SignInUseCase(FirebaseAuth.getInstance());
   }

   AnonymousSignInUseCase provideAnonymousSignInUseCase() {
      return new AnonymousSignInUseCase(FirebaseAuth.getInstance());
   }

   PasswordResetUseCase providePasswordResetUseCase() {
      return new PasswordResetUseCase(FirebaseAuth.getInstance());
   }

   VerifyResetCodeUseCase provideVerifyResetCodeUseCase() {
      return new VerifyResetCodeUseCase(FirebaseAuth.getInstance());
   }

   ConfirmPasswordResetUseCase provideConfirmPasswordResetUseCase() {
      return new ConfirmPasswordResetUseCase(FirebaseAuth.getInstance());
   }

   /**
    * Unlike the other five methods, this one passes no FirebaseAuth argument.
    */
   UserDataLoadUseCase provideUserDataLoadUseCase() {
      return new UserDataLoadUseCase();
   }
}
