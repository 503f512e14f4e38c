/*
 * Shows each appointment in a list as a card in a RecyclerView. onCreateViewHolder inflates the
 * row layout, ViewHolder looks up its views once, and onBindViewHolder fills the text, loads the
 * doctor picture with Glide and sets up two buttons that open ChatActivity with the same doctor
 * extras. The adapter keeps the caller's list by reference rather than copying it. Any change the
 * caller makes to that list shows only after the adapter is notified. convertTime turns a time
 * string into a 12-hour form with an AM/PM marker.
 */
package com.quameza.sebaghor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.ChatActivity;
import com.quameza.sebaghor.modelClass.appointmentListModelClass.AppointmentListData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AppointmentListAdapter extends RecyclerView.Adapter<AppointmentListAdapter.ViewHolder>
{
    private Context context;
    /**
     * Every bind and getItemCount read this same list, so a caller that changes it must notify the
     * adapter.
     */
    private List<AppointmentListData> items;

    public AppointmentListAdapter(Context context, List<AppointmentListData> items)
    {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public AppointmentListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // The parent is passed so the row's root gets proper layout params, and attachToRoot is
        // false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_appointment_list_design,parent,false);

        return new AppointmentListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppointmentListAdapter.ViewHolder holder, final int position)
    {
        // Each field is read from items by position. The click lambdas below capture that same
        // position, so a click uses the index the row had when it was last bound.
        holder.name.setText(items.get(position).getDoctorname());
        holder.venue.setText(items.get(position).getVenuename());
        holder.date.setText("date : "+items.get(position).getApointdate());
        holder.time.setText(items.get(position).getApointtime());
        holder.appointmentId.setText("Appointment ID: "+items.get(position).getAppointmentid());
        // The notice puts the raw appointment time string, without reformatting, into a fixed
        // Bengali sentence.
        String noticeText = "ডাক্তার আপনাকে " + items.get(position).getApointtime() + " এ ভিডিও কল করবেন।";
        holder.doctorCallTime.setText(noticeText);
        // Both buttons open the chat screen with the same six extras: doctor name, id, token,
        // picture, bio and visit flag, under the keys ChatActivity reads.
        holder.sendSms.setOnClickListener(view -> {
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("doctorName",items.get(position).getDoctorname());
            intent.putExtra("doctorId",items.get(position).getDoctorid());
            intent.putExtra("doctorToken",items.get(position).getDoctorToken());
            intent.putExtra("doctorPic",items.get(position).getDoctorpicture());
            intent.putExtra("doctorBio",items.get(position).getDoctorbio());
            intent.putExtra("isVisited",items.get(position).getIsVisited());
            context.startActivity(intent);
        });
        holder.sendDocument.setOnClickListener(view -> {
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("doctorName",items.get(position).getDoctorname());
            intent.putExtra("doctorId",items.get(position).getDoctorid());
            intent.putExtra("doctorToken",items.get(position).getDoctorToken());
            intent.putExtra("doctorPic",items.get(position).getDoctorpicture());
            intent.putExtra("doctorBio",items.get(position).getDoctorbio());
            intent.putExtra("isVisited",items.get(position).getIsVisited());
            context.startActivity(intent);
        });

        // The same profile_logo drawable is shown while the picture loads and again if the load
        // fails.
        RequestOptions myOptions = new RequestOptions()
                .placeholder(R.drawable.profile_logo)
                .error(R.drawable.profile_logo);

        // thumbnail(0.5f) first shows a copy at half the target size, then replaces it with the
        // full image once that is ready.
        Glide.with(context)
                .load(items.get(position).getDoctorpicture())
                .thumbnail(0.5f)
                .apply(myOptions)
                .into(holder.doctorPic);


    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }
    static class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView appointmentId,sendSms,sendDocument,doctorCallTime;
        TextView name;
        TextView venue;
        TextView date;
        TextView time;
        CircleImageView doctorPic;

        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            name = itemView.findViewById(R.id.appointment_doctor_name);
            venue = itemView.findViewById(R.id.appointment_venueName);
            date = itemView.findViewById(R.id.appointment_date);
            time = itemView.findViewById(R.id.appointment_time);
            appointmentId = itemView.findViewById(R.id.appointment_Id);
            doctorPic = itemView.findViewById(R.id.doctorPic);
            sendSms = itemView.findViewById(R.id.sendSms);
            sendDocument = itemView.findViewById(R.id.sendDocument);
            doctorCallTime = itemView.findViewById(R.id.doctor_call_time);
        }
    }

    /**
     * Parses a "hh:mm:ss" string and formats it as "hh:mm a" in the default locale. For example,
     * "02:30:00" has no AM/PM marker, so it parses as morning and comes out as "02:30 AM".
     */
    private String convertTime(String time)
    {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm:ss");
        String formattedDate;
        try
        {
            Date date = simpleDateFormat.parse(time);
            formattedDate = new SimpleDateFormat("hh:mm a").format(date);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
            formattedDate = "";
        }

        return formattedDate;
    }
}
