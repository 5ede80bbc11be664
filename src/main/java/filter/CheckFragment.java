/*
 * A fragment that shows a single switch and reports each change of its checked state to a
 * CheckListener. newInstance sets the listener and a mode directly on fields; the arguments bundle
 * stays empty. onCreateView inflates the binding, presets the switch from the mode, and only then
 * attaches the change listener. resetChecked works only while the view exists, because
 * onDestroyView clears the binding.
 */
package filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import app.res2.WeldeVexFragment;
import app.databinding.FragmentDyPersFilterBinding;

public class CheckFragment extends WeldeVexFragment {
    private FragmentDyPersFilterBinding binding;
    /**
     * Only the value 2 has an effect: it starts the switch checked. Any other value leaves the
     * switch in its inflated state.
     */
    private int checkMode = 1;
    public CheckListener listener;

    public interface CheckListener {
        void onChecked(Boolean bool);
    }

    private void onToggled(CompoundButton compoundButton, boolean isOn) {
        if (this.listener != null) {
            this.listener.onChecked(Boolean.valueOf(isOn));
        }
    }

    /**
     * listener and mode are written to fields rather than to the arguments bundle, so they are not
     * stored in the fragment's arguments.
     */
    public static CheckFragment newInstance(CheckListener listener, int mode) {
        Bundle args = new Bundle();
        CheckFragment fragment = new CheckFragment();
        fragment.setArguments(args);
        fragment.listener = listener;
        fragment.checkMode = mode;
        return fragment;
    }

    /**
     * Unchecking a switch that was on fires the change listener, so the CheckListener receives
     * false. This call throws if the view has been destroyed, because binding is then null.
     */
    public void resetChecked() {
        this.binding.switchPersFilter.setChecked(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FragmentDyPersFilterBinding.inflate(inflater, container, false);
        if (this.checkMode == 2) {
            // The switch is checked before the change listener is attached, so this initial state
            // is never reported to the CheckListener.
            this.binding.switchPersFilter.setChecked(true);
        }
        this.binding.switchPersFilter.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onToggled(buttonView, isChecked);
        });
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
