CREATE TABLE IF NOT EXISTS hostcstore (id varchar(32) primary key, crt text, privk text, enc_privk text, csr text, type int, cert_type int, online boolean);

CREATE TABLE IF NOT EXISTS crl_config (id varchar(32) primary key, enable boolean, interval int);
CREATE TABLE IF NOT EXISTS crl_protocol (id varchar(32) primary key, name varchar(255), address varchar(255), port varchar(255), user_dn varchar(255), password varchar(255), base_dn varchar(255));
CREATE TABLE IF NOT EXISTS crl_revoke (id varchar(32) primary key, crl text, status boolean, issuer varchar(255), crl_time timestamp, next_update timestamp, entry_count int);

CREATE TABLE IF NOT EXISTS cert_template (id varchar(32) primary key, name varchar(255), attribute text, mark varchar(255), app_permissions text);
CREATE TABLE IF NOT EXISTS app_type_template (id varchar(32) primary key, name varchar(255), code varchar(255), descr varchar(255));
CREATE TABLE IF NOT EXISTS app_template (id varchar(32) primary key, name varchar(255), app_type_id varchar(255), psid bigint, content text);
CREATE TABLE IF NOT EXISTS base_type (id varchar(32) primary key, name varchar(255), code varchar(255), descr varchar(255));
CREATE TABLE IF NOT EXISTS data_type_template (id varchar(32) primary key, name varchar(255), base_type_id varchar(255), content text);
CREATE TABLE IF NOT EXISTS app_group (id varchar(32) primary key, name varchar(255), descr varchar(255));
CREATE TABLE IF NOT EXISTS app_ssp (id varchar(32) primary key, name varchar(255), app_group_id varchar(255), psid bigint, ssp varchar(255));
CREATE TABLE IF NOT EXISTS app_psid_ssp (id varchar(32) primary key, name varchar(255), app_group_id varchar(255), psid bigint, ssp varchar(255));
CREATE TABLE IF NOT EXISTS app_psid_range (id varchar(32) primary key, name varchar(255), psid bigint, ssp_range_id varchar(255));
CREATE TABLE IF NOT EXISTS ssp_range (id varchar(32) primary key, name varchar(255), ssp_value varchar(255), ssp_bitmask varchar(255));

CREATE TABLE IF NOT EXISTS sys_user (id varchar(32) primary key, username varchar(255), name varchar(255), mobile varchar(255), crt text, deleted int);
CREATE TABLE IF NOT EXISTS user_role (id varchar(32) primary key, user_id varchar(32), role varchar(255));
CREATE TABLE IF NOT EXISTS role_resource (id varchar(32) primary key, role varchar(255), resource_id varchar(32));
CREATE TABLE IF NOT EXISTS resource (id varchar(32) primary key, name varchar(255), code varchar(255), type varchar(255), url varchar(255), method varchar(255), descr varchar(255));
CREATE TABLE IF NOT EXISTS action_log (id varchar(32) primary key, ip_from varchar(255), operator varchar(255), method_name varchar(255), request_path varchar(255), req_body text, resp_body text, signature text, time timestamp);
CREATE TABLE IF NOT EXISTS global_config (id varchar(32) primary key, system_name varchar(255), session_timeout int);

CREATE TABLE IF NOT EXISTS engine (id varchar(32) primary key, name varchar(255), address varchar(255), port int, password varchar(255), kind varchar(255));

CREATE TABLE IF NOT EXISTS ra (id varchar(32) primary key, name varchar(255), ca_service varchar(255), descr varchar(255), la_group_id varchar(32), attribute text, ca_id varchar(32), default_ra boolean, imax int, ora_id varchar(255), la_speed int, ca_speed int, pg_id varchar(32), cert_id_length int, era_url varchar(255));
CREATE TABLE IF NOT EXISTS ca (id varchar(32) primary key, name varchar(255), ra_id varchar(255), ma_id varchar(32), oca_id varchar(255), init_time timestamp, j int, unit varchar(8), communication_crt_id varchar(32), issue_crt_id varchar(32));
CREATE TABLE IF NOT EXISTS ma (id varchar(32) primary key, name varchar(255), display_id varchar(255), url varchar(255), crt_id varchar(32));
CREATE TABLE IF NOT EXISTS la (id varchar(32) primary key, name varchar(255), la_id varchar(255), url varchar(255), crt_id varchar(32));
CREATE TABLE IF NOT EXISTS la_group (id varchar(32) primary key, name varchar(255), la1_id varchar(32), la2_id varchar(32));
CREATE TABLE IF NOT EXISTS ra_group (id varchar(32) primary key, name varchar(255), ara_url varchar(255), ara_crt_id varchar(32), pra_url varchar(255), pra_crt_id varchar(32));
CREATE TABLE IF NOT EXISTS pgconfig (id varchar(32) primary key, name varchar(255), pg_id varchar(255), url varchar(255));
CREATE TABLE IF NOT EXISTS ca_user (id varchar(32) primary key, user_id varchar(32), ca_id varchar(32));
CREATE TABLE IF NOT EXISTS pc_zip (id varchar(32) primary key, file_name varchar(255), content bytea);
