/*
 * Receives the member whose delete button was tapped in a member row.
 */
package com.evlario.android.dommuss.adapter;

import com.evlario.android.dommuss.model.Member;

public interface MemberDeleteCallback {

    void delete(final Member deleteMember);
}
