/*
 * Lists household members followed by one trailing invite row. The position equal to the list size
 * is the invite row (view type 1), and every earlier position is a member row. Admin status is
 * checked at bind time to dim the invite row and again at tap time to choose between opening
 * InviteUserActivity and showing an error. The edit flag, false by default, is passed into each
 * member row to show or hide its delete button.
 */
package com.evlario.android.dommuss.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.Alert;
import com.evlario.android.dommuss.InviteUserActivity;
import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.model.Member;
import com.evlario.android.dommuss.model.User;

import java.util.List;

public class MembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private MemberDeleteCallback deleteCallback;

    private List<Member> itemList;

    /**
     * Public and false at construction. The owner changes it, and member rows show or hide their
     * delete button only when they are bound again.
     */
    public Boolean edit;

    public MembersAdapter(List<Member> itemList, Context context, MemberDeleteCallback deleteCallback) {
        super();

        this.itemList = itemList;
        this.context = context;
        this.deleteCallback = deleteCallback;

        edit = false;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // This local shadows the field: inflation uses the parent's context, while binding and
        // starting the activity use the context given to the constructor.
        Context context = parent.getContext();

        View view;

        if(viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.item_member, parent, false);
            return MemberViewHolder.newInstance(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_member_add, parent, false);
            return MemberAddViewHolder.newInstance(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // For example, with 3 members, positions 0 to 2 are member rows and position 3 is the
        // invite row.
        if(itemList != null && position == itemList.size()) {

            MemberAddViewHolder memberAddViewHolder = ((MemberAddViewHolder)holder);

            if (User.isAdmin(context)) {
                memberAddViewHolder.itemAddButton.setAlpha(1.0f);
                memberAddViewHolder.itemAddText.setAlpha(1.0f);
            } else {
                memberAddViewHolder.itemAddButton.setAlpha(0.5f);
                // For non-admins the button is half transparent and the label is fully
                // transparent; the label still takes up its space in the layout.
                memberAddViewHolder.itemAddText.setAlpha(0);
            }

            memberAddViewHolder.itemAddButton.setOnClickListener(v -> {
                // Admin status is read again on tap, so the action follows the state at tap time
                // rather than the alpha set at bind time.
                if (User.isAdmin(context)) {
                    Intent intent = new Intent(context, InviteUserActivity.class);
                    context.startActivity(intent);
                } else {
                    Alert.showErrorMessage(context, context.getResources().getString(R.string.error_invite_only_admin));
                }
            });

        } else {
            Member member = itemList.get(position);
            ((MemberViewHolder)holder).configure(member, edit, context, deleteCallback);
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives no rows, not even the invite row; n members give n + 1 rows.
        return (itemList == null) ? 0 : (itemList.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        return (itemList != null && position == itemList.size()) ? 1 : 0;
    }
}
