/*
 * Shows the call control panel and turns taps on it into OnCallEvents calls on the host activity.
 * onAttach casts the host to OnCallEvents, onCreate keeps the argument Bundle, and onCreateView
 * inflates the layout, reads "from", type and "call_answer", then hands off to initView, which
 * sets which controls are visible and wires their listeners. The mic and speaker icons start from
 * the CallActivity passed to setContext and afterwards follow the booleans the host returns from
 * each toggle. Accepting a call, by tap or because call_answer is "yes", hides the accept row and
 * shows the camera switch only for video.
 */
package com.quameza.sebaghor.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.CallActivity;
import com.quameza.sebaghor.apprtc.UnhandledExceptionHandler;
import com.quameza.sebaghor.utils.Constants;

public class CallControlsFragment extends Fragment {

    private static final String TAG = CallControlsFragment.class.getSimpleName();

    /**
     * Host activity cast in onAttach; every control listener calls into it, so the host must
     * implement this interface.
     */
    private OnCallEvents callEvents;
    private ImageView declineCall, muteCall, callImage, speakerCall, switchCamera;
    private boolean enableMic;
    private boolean enableSpeaker;
    private String from = "", type = "", callAnswer = "";

    private LinearLayout switchCameraLayout, callerLayout, speakerLayout;
    private LinearLayout callingLayout;
    private RelativeLayout acceptLay;

    /**
     * Set through setContext, which must happen before onCreateView because initView reads
     * micEnabled and speaker from it.
     */
    private CallActivity activity;

    Bundle bundle;

    LottieAnimationView lottieAnim;

    public void setContext(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installs a process-wide handler for uncaught exceptions, built with the activity given
        // to setContext.
        Thread.setDefaultUncaughtExceptionHandler(new UnhandledExceptionHandler(activity));
        bundle = getArguments();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View controlView = inflater.inflate(R.layout.fragment_call, container, false);

        callImage = controlView.findViewById(R.id.callImage);
        declineCall = controlView.findViewById(R.id.declineCall);
        muteCall = controlView.findViewById(R.id.muteCall);
        speakerCall = controlView.findViewById(R.id.speakerCall);
        switchCamera = controlView.findViewById(R.id.switchCamera);
        switchCameraLayout = controlView.findViewById(R.id.switchCameraLayout);
        callingLayout = controlView.findViewById(R.id.callingLayout);
        acceptLay = controlView.findViewById(R.id.acceptLay);
        speakerLayout = controlView.findViewById(R.id.speakerLayout);


        // The arguments must hold these three strings, since initView calls equals on each of
        // them.
        from = bundle.getString("from");
        type = bundle.getString(Constants.TAG_TYPE);
        callAnswer = bundle.getString("call_answer");


        initView();
        return controlView;
    }

    private void initView() {


        // "receive" means an incoming call: the accept row is shown and the camera switch waits
        // until the call is accepted. Any other value hides the accept row at once.
        if (from.equals("receive")) {
            acceptLay.setVisibility(View.VISIBLE);
            switchCameraLayout.setVisibility(View.GONE);
        } else {
            acceptLay.setVisibility(View.GONE);

            if (type.equals("video")) {
                switchCameraLayout.setVisibility(View.VISIBLE);
            } else {
                switchCameraLayout.setVisibility(View.GONE);
            }

        }

        // The starting icons mirror the activity's current mic and speaker flags rather than
        // assuming defaults.
        enableMic = activity.micEnabled;
        setMicroPhone(enableMic);

        // The speaker control exists only for audio calls; for video it stays hidden and its
        // toggle below does nothing.
        if (type.equals("audio")) {
            enableSpeaker = activity.speaker;
            setEnableSpeaker(enableSpeaker);
            speakerLayout.setVisibility(View.VISIBLE);
        } else {
            speakerLayout.setVisibility(View.GONE);
        }


        callImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                acceptLay.setVisibility(View.GONE);
                callEvents.onCallAccepted();


                if (type.equals("video")) {
                    switchCameraLayout.setVisibility(View.VISIBLE);
                } else {
                    switchCameraLayout.setVisibility(View.GONE);
                }

            }
        });


        // "yes" accepts without a tap, running the same steps as the callImage listener, so
        // onCallAccepted fires while the view is still being built.
        if (callAnswer.equals("yes")) {
            acceptLay.setVisibility(View.GONE);
            callEvents.onCallAccepted();


            if (type.equals("video")) {
                switchCameraLayout.setVisibility(View.VISIBLE);
            } else {
                switchCameraLayout.setVisibility(View.GONE);
            }

        }

        declineCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callEvents.onCallHangUp();
            }
        });

        muteCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host toggles the mic and returns the new state; the icon follows that value
                // rather than flipping locally, so the two cannot drift apart.
                enableMic = callEvents.onToggleMic();
                setMicroPhone(enableMic);
            }
        });

        switchCameraLayout.setOnClickListener(view -> {
            callEvents.onSwitchCamera();
        });

        speakerCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (type.equals("audio")) {
                    enableSpeaker = callEvents.onToggleSpeaker();
                    setEnableSpeaker(enableSpeaker);
                }

            }
        });

    }

    /**
     * Uses the "speaker" drawable when on and "speaker_gray" when off.
     */
    private void setEnableSpeaker(boolean enable) {
        if (enable) {
            speakerCall.setImageResource(R.drawable.speaker);
        } else {
            speakerCall.setImageResource(R.drawable.speaker_gray);
        }
    }

    /**
     * Uses the "mute" drawable when the mic is enabled and "mute_gray" when it is disabled.
     */
    private void setMicroPhone(boolean isEnable) {
        if (isEnable) {
            muteCall.setImageResource(R.drawable.mute);
        } else {
            muteCall.setImageResource(R.drawable.mute_gray);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callEvents = (OnCallEvents) activity;
    }

    /**
     * The two toggles return the state after toggling, and the fragment draws its icons from that
     * value.
     */
    public interface OnCallEvents {
        void onCallHangUp();

        void onCallAccepted();

        void onSwitchCamera();

        boolean onToggleMic();

        boolean onToggleSpeaker();
    }
}
