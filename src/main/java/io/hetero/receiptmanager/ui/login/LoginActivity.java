/*
 * Login screen. It prefills the email from the stored user ID and sends the entered credentials
 * through LoginViewModel. On success it stores the session ID in Persistent and in the receipt
 * view model, then opens MainActivity and finishes. Each time the activity is created, it also
 * resets the sync version and empties the local receipt and receipt item tables on the database
 * write executor. Receipts are therefore fetched anew after the next login.
 */
package io.hetero.receiptmanager.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import io.hetero.receiptmanager.MyApplication;
import io.hetero.receiptmanager.data.LoginRepository;
import io.hetero.receiptmanager.data.Persistent;
import io.hetero.receiptmanager.databinding.ActivityLoginBinding;
import io.hetero.receiptmanager.roomdb.ReceiptDatabase;
import io.hetero.receiptmanager.ui.MainActivity;
import io.hetero.receiptmanager.ui.receipt.ReceiptViewModel;

import java.util.Objects;

public class LoginActivity extends AppCompatActivity {

    private ActivityLoginBinding binding;
    private LoginViewModel loginViewModel;
    private ReceiptViewModel receiptViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        // The stored user ID is whatever email was entered on the last tap of the login button,
        // whether or not that login succeeded.
        binding.email.setText(Persistent.getUserID());

        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        receiptViewModel = new ViewModelProvider(this).get(ReceiptViewModel.class);
        binding.appVersion.setText("0.5 - prototype");

        // A null response means the request never completed; only HTTP 200 counts as success,
        // and every other code shows the failure toast. Observed once: every attempt fills the
        // same LiveData.
        loginViewModel.getLoginResponse().observe(this, response -> {
            if (response != null && response.getStatus() == 200) {
                LoginRepository.LoginResponse data = response.getData();
                // Persistent keeps the session ID beyond this screen. The receipt view model is
                // handed the same value directly.
                Persistent.saveSessionID(data.getSessionID());
                receiptViewModel.setSessionID(data.getSessionID());
                Toast.makeText(this, "Welcome " + data.getName(), Toast.LENGTH_SHORT).show();
                MainActivity.newInstance(this, true);
                // Finishing after starting MainActivity removes the login screen from the back
                // stack, so pressing back in MainActivity does not return here.
                finish();
            } else {
                Toast.makeText(this, "Login failed - Please try again later", Toast.LENGTH_SHORT).show();
            }
        });

        binding.btnLogin.setOnClickListener(v -> {
            String email = Objects.requireNonNull(binding.email.getText()).toString();
            String password = Objects.requireNonNull(binding.password.getText()).toString();
            // The email is saved before the request is sent, so it is kept even if this attempt
            // fails.
            Persistent.saveUserID(email);
            loginViewModel.performLogin(email, password);
        });

        // for each new login session, all sync versions are reset to -1 to re-sync all receipts later on
        ReceiptDatabase.getDatabaseWriteExecutor().execute(() -> {
            Persistent.saveVersion(-1L);
            MyApplication.getDatabase().receiptItemDao().deleteAll();
            MyApplication.getDatabase().receiptDao().deleteAll();
        });

    }
}
