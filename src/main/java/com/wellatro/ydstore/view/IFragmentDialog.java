package com.wellatro.ydstore.view;

import android.os.Bundle;

import java.io.Serializable;

public interface IFragmentDialog  extends Serializable {
    void dialogCallback(Bundle data);
}
