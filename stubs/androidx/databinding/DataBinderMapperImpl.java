// Stand-in for the androidx.databinding.DataBinderMapperImpl that the data-binding plugin generates
// in the app module: registers the app's own mapper; DataBindingUtil resolves every layout through it.
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.tellavex.oldphone.ringtone.DataBinderMapperImpl());
    }
}
