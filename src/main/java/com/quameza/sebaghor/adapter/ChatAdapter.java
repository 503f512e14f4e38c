/*
 * Shows a chat conversation in a RecyclerView using two row layouts. getItemViewType compares each
 * message's sender with the patient id stored in SharedPref, and onCreateViewHolder uses that to
 * choose the sender or receiver layout. onBindViewHolder then shows either the message text or an
 * image loaded by Picasso. The constructor creates one full-screen Dialog that every row shares
 * and reuses whenever an image is tapped. The tap handler casts context to ChatActivity, so the
 * adapter must be built with that activity as its context.
 */
package com.quameza.sebaghor.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.ChatActivity;
import com.quameza.sebaghor.modelClass.chatMessage.ChatMessage;
import com.quameza.sebaghor.utils.SharedPref;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MyViewHolder>
{
    /**
     * These are the view type codes. onCreateViewHolder maps MSG_SENDER to the sender layout and
     * any other value to the receiver layout.
     */
    private static final int MSG_RECEIVER = 0;
    private static final int MSG_SENDER = 1;
    List<ChatMessage> chatMessageList;
    Context context;
    Dialog dialog;

    public ChatAdapter(Context applicationContext, List<ChatMessage> chatMessages)
    {
        context = applicationContext;
        chatMessageList = chatMessages;
        // SharedPref has to be initialised here because getItemViewType reads the patient id from
        // it for every row.
        SharedPref.init(context);
        // Built once and kept for the adapter's lifetime. Each image tap replaces its content
        // view, so only one full-screen image is open at a time.
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        if (viewType == MSG_SENDER)
        {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.custom_sender_chat_design,parent,false);

            return new MyViewHolder(view);
        }
        else
        {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.custom_receiver_chat_design,parent,false);
            return new MyViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position)
    {
        //this if is use for check msg type is image or string
       if (chatMessageList.get(position).getMsgType().contains("text"))
       {
           // Both views get their visibility set on every bind because a recycled holder may last
           // have shown the other kind of message.
           holder.chat.setVisibility(View.VISIBLE);
           holder.chatPic.setVisibility(View.GONE);
           holder.chat.setText(chatMessageList.get(position).getSms());
       }
       else
       {
           // Any msgType that does not contain "text" takes this branch, and getSms() is then
           // treated as an image location.
           holder.chat.setVisibility(View.GONE);
           holder.chatPic.setVisibility(View.VISIBLE);
            Picasso.get().load(chatMessageList.get(position).getSms()).into(holder.chatPic);
       }

       //this click work for open image in full screen
        holder.chatPic.setOnClickListener(view ->
        {
            // A new full-screen layout is inflated on every tap and set on the shared dialog. The
            // root is null because a dialog's content view has no parent yet.
            View fullScreenView = ((ChatActivity) context).getLayoutInflater().inflate(R.layout.full_screen_image_view, null);
            dialog.setContentView(fullScreenView);
            dialog.show();

            ImageView closeButton = fullScreenView.findViewById(R.id.closeBtn);
            ImageView fullScreenImage = fullScreenView.findViewById(R.id.fullImage);

            // The file drawable is shown until the full-size image arrives.
            Picasso.get().load(chatMessageList.get(position).getSms()).placeholder(R.drawable.file).into(fullScreenImage);
            closeButton.setOnClickListener(v ->
            {
                dialog.dismiss();
            });
        });

    }

    @Override
    public int getItemCount()
    {
        return chatMessageList.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // The id is read again on every call. If no id is stored, the default "" is used, so only
        // messages whose sender is the empty string count as sent.
        String userId = SharedPref.read("PATIENTID","");
        if (chatMessageList.get(position).getSender().equals(userId))
        {
            //set for sender msg
            return MSG_SENDER;
        }

        // set for receiver msg
        return MSG_RECEIVER;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView chat;
        ImageView profileImage,chatPic;
        public MyViewHolder(@NonNull View itemView)
        {
            super(itemView);
            chat = itemView.findViewById(R.id.chatText);
            profileImage = itemView.findViewById(R.id.chatProfilePic);
            chatPic = itemView.findViewById(R.id.chatPic);
        }
    }

}
